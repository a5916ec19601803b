/*
 * Gson model of the find grid's post thumbnails. data.lists maps to homeLists, and each entry
 * holds an id, name, litpic and like_num.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Post thumbnails for the find grid: data.lists[].
 */
public class HomeBean extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * Null when the key is missing.
         */
        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        public class HomeList implements Serializable {

            public String id;
            public String name;
            public String litpic;
            /**
             * A count in text form; parse it before any arithmetic.
             */
            public String like_num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getLike_num() {
                return like_num;
            }
        }
    }
}
