/*
 * Gson model of the BIU page's candidates; data.lists maps to homeLists, one HomeList per card.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The two candidate cards of the BIU page: data.lists[].
 */
public class BuiMainData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * Null when the key is missing; the card count is whatever the server returns.
         */
        @SerializedName("lists")
        public List<HomeList> homeLists;

        public List<HomeList> getHomeLists() {
            return homeLists;
        }

        /**
         * A candidate card. distance is in metres.
         */
        public class HomeList implements Serializable {

            public String id;
            public String name;
            public String gender;
            /**
             * Numeric fields such as age, distance and is_vip are strings and need parsing. For
             * example, a distance of "1500" is 1.5 km after dividing by 1000.
             */
            public String age;
            public String constellation;
            public String distance;
            public String is_vip;
            public String litpic;
            /**
             * A JSON array of strings: null if absent, empty if the server sends [].
             */
            public List<String> listImage;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getAge() {
                return age;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getDistance() {
                return distance;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getLitpic() {
                return litpic;
            }

            public List<String> getListImage() {
                return listImage;
            }
        }
    }
}
