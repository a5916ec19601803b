/*
 * Maps the server's reply to an order request onto a Gson-bound object. The JSON key "data" fills
 * res, whose seven string fields hold the values a WeChat Pay request needs. Each getter reads one
 * field through res and returns null when res is absent. A reply without data therefore yields
 * seven nulls rather than throwing.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A VIP order, ready for WeChat Pay: data.{appid, partnerid, prepayid, packageValue, noncestr,
 * timestamp, sign}. The getters read data (null when it is missing).
 */
public class PayData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    public String getAppid() {
        return res == null ? null : res.appid;
    }

    public String getPartnerid() {
        return res == null ? null : res.partnerid;
    }

    public String getPrepayid() {
        return res == null ? null : res.prepayid;
    }

    public String getPackageValue() {
        return res == null ? null : res.packageValue;
    }

    public String getNoncestr() {
        return res == null ? null : res.noncestr;
    }

    public String getTimestamp() {
        return res == null ? null : res.timestamp;
    }

    public String getSign() {
        return res == null ? null : res.sign;
    }
}
