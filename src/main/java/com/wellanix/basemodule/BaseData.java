/*
 * Gson model for each reply's code and msg; the JSON msg is stored in info.
 */
package com.wellanix.basemodule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseData implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String info;

}
