/*
 * Reply whose "data" object becomes Res, and whose nested "infos" object becomes TopList with
 * three strings read from the keys onemonth, threemonth and oneyear. Each level stays null when
 * its key is missing, so code reading res.getPuList() must allow for null at every step.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extends com.wellanix.basemodule.BaseData, not this package's BaseData, so the code and msg fields
 * come from that class.
 */
public class TopListData extends com.wellanix.basemodule.BaseData {
    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * The annotation maps the key "infos" to a field with a different name, so the annotation
         * decides which key is read, not the field name.
         */
        @SerializedName("infos")
        TopList puList;

        public TopList getPuList() {
            return puList;
        }

        public void setPuList(TopList puList) {
            this.puList = puList;
        }

        public class TopList implements Serializable {



            /**
             * The three values are stored as the strings received; nothing here parses them as
             * numbers.
             */
            public String onemonth;

            public String threemonth;


            public String oneyear;


            public String getThreemonth() {
                return threemonth;
            }

            public void setThreemonth(String threemonth) {
                this.threemonth = threemonth;
            }

            public String getOneyear() {
                return oneyear;
            }

            public void setOneyear(String oneyear) {
                this.oneyear = oneyear;
            }

            public String getOnemonth() {
                return onemonth;
            }

            public void setOnemonth(String onemonth) {
                this.onemonth = onemonth;
            }
        }

    }
}
