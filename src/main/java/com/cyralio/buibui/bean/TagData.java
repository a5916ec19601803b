/*
 * Gson binds the reply's "data" object to res and its "lists" array to homeLists, one HomeList per
 * tag. Res and HomeList are static nested classes, so either can be created on its own without an
 * outer instance.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Tags to choose from: data.lists[].
 */
public class TagData extends BaseData {

    @SerializedName("data")
    public Res res;

    public static class Res implements Serializable {

        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * type "1" = one of my tags.
         */
        public static class HomeList implements Serializable {

            public String name;
            /**
             * Kept as the server's text, so it is compared as the string "1", not as a number.
             */
            public String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
