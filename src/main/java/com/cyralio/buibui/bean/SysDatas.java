/*
 * Gson fills res from the reply's "data" object; res stays null when the reply carries no data.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Unread system messages: data.is_true "0" = none.
 */
public class SysDatas extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        public String is_true;

        public String getIs_true() {
            return is_true;
        }
    }
}
