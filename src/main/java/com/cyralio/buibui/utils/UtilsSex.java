/*
 * Turns the code "1" into the first label and any other value into the second.
 */
package com.cyralio.buibui.utils;

/**
 * "1"：男，其他：女
 */
public class UtilsSex {

    public static String getSex(String sex){

        // sex must be non-null, because equals is called on it.
        if (sex.equals("1")) {
            return "男";
        } else {
            return "女";
        }

    }
}
