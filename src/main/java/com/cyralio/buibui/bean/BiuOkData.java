package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer to a BIU: code "200" ok, "503" daily limit reached, "506" muted.
 */
public class BiuOkData extends BaseData {

    @SerializedName("data")
    public ListDate listDate;

    public ListDate getListDate() {
        return listDate;
    }

    /**
     * is_mutual "1" = the BIU made a match; stop_time = mute end (epoch seconds) with code "506".
     */
    public class ListDate implements Serializable {

        public String is_mutual;
        public String stop_time;

        public String getIs_mutual() {
            return is_mutual;
        }

        public String getStop_time() {
            return stop_time;
        }
    }
}
