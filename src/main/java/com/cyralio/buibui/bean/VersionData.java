/*
 * Gson binds the version reply: "data" fills res, and its "lists" key, a single object, fills
 * homeLists. The result is the server's Android version, download address, update message and
 * update flag, all as strings. A missing key leaves its field null.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Current app version: data.lists is one object.
 */
public class VersionData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        @SerializedName("lists")
        public HomeList homeLists;

        public HomeList getHomeLists() {
            return homeLists;
        }

        /**
         * android_isdownload "1" = forced update.
         */
        public class HomeList implements Serializable {

            /**
             * Dotted numeric parts such as "1.2.0", the form UrlConstant.isNewer parses; a null
             * value makes isNewer throw NullPointerException.
             */
            public String android_version;
            public String android_download_url;
            public String android_download_msg;
            public String android_isdownload;

            public String getAndroid_version() {
                return android_version;
            }

            public String getAndroid_download_url() {
                return android_download_url;
            }

            public String getAndroid_download_msg() {
                return android_download_msg;
            }

            public String getAndroid_isdownload() {
                return android_isdownload;
            }
        }
    }
}
