/*
 * Event that carries only a type string, fixed once constructed.
 */
package com.cyralio.buibui.bean;

public class PublicEvbus {

    public final String type;

    public PublicEvbus(  String type) {

        this.type = type;
    }

}
