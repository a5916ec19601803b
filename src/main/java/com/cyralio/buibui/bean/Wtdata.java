/*
 * Gson binds the FAQ reply: "data" fills res and its "lists" array fills homeLists, each entry an
 * id, a title and a body. Any field whose key is missing from the reply stays null.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * FAQ entries: data.lists[].
 */
public class Wtdata extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * content is HTML.
         */
        public class HomeList implements Serializable {

            public String id;
            public String title;
            /**
             * Being HTML, the text carries markup and is not meant to be shown as plain text.
             */
            public String content;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
