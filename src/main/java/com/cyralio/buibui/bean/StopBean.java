/*
 * Reply that maps the JSON "data" object to DataStr, which keeps stop_time as the raw string;
 * nothing here converts it.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;

public class StopBean extends BaseData {

    @SerializedName("data")
    public DataStr DataStr;

    public DataStr getDataStr() {
        return DataStr;
    }

    public void setDataStr(DataStr dataStr) {
        // Here DataStr means the field, because Java resolves a simple name used as a value to a
        // variable before it looks for a type.
        DataStr = dataStr;
    }

    public class DataStr {


        /**
         * data : {"stop_time":"1519545600"}
         */

        public String stop_time;

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }
    }
}
