package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Home page notice popup: data.lists[] (empty = no notice).
 */
public class NotiData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * url_id "0" (or empty) = no link, otherwise url is opened in the web view.
         */
        public class HomeList implements Serializable {

            public String litpic;
            public String url_id;
            public String url;

            public String getLitpic() {
                return litpic;
            }

            public String getUrl_id() {
                return url_id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
