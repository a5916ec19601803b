/*
 * Gson model of one page of matches or fans. data maps to listDate and its lists array to
 * listDateInfos, one ListDateInfo per person.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Matches or fans, ten a page: data.lists[].
 */
public class FrendBean extends BaseData {

    @SerializedName("data")
    public ListDate listDate;

    /**
     * Returns the field itself, so changes to the list affect this object.
     */
    public ListDate getListDate() {
        return listDate;
    }

    public class ListDate implements Serializable {

        /**
         * Null if the key is missing, and empty when the page has no one.
         */
        @SerializedName("lists")
        public List<ListDateInfo> listDateInfos;

        public List<ListDateInfo> getListDateInfos() {
            return listDateInfos;
        }

        public class ListDateInfo implements Serializable {

            public String user_id;
            public String name;
            public String litpic;
            /**
             * gender, age and constellation arrive as strings and stay text unless parsed.
             */
            public String gender;
            public String age;
            public String constellation;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getLitpic() {
                return litpic;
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
        }
    }
}
