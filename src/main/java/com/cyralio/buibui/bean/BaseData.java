/*
 * Base for server replies: Gson fills code from the JSON key "code" and info from the key "msg".
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseData implements Serializable {

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String info;

}
