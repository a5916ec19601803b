/*
 * Gson model of one page of a post's comments; data.lists maps to homeLists.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Comments of a post, ten a page: data.lists[].
 */
public class ComListData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * Null if lists is missing; Gson keeps the server's order.
         */
        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * Only the five fields below are mapped; Gson ignores other keys in each comment.
         */
        public class HomeList implements Serializable {

            public String id;
            public String user_id;
            public String name;
            public String content;
            /**
             * Kept as the server sends it, unparsed.
             */
            public String create_time;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
