/*
 * Reply that maps its JSON "data" object to Res and keeps is_likes as the raw string. With no
 * "data" key, Gson leaves res null.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LIkeData extends BaseData {

    @SerializedName("data")
    public LIkeData.Res res;

    public class Res implements Serializable {


        public String is_likes;

        public String getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(String is_likes) {
            this.is_likes = is_likes;
        }
    }



}
