/*
 * Row model carrying a view type code, an untyped data object and six display values. The
 * constructor sets all of them, but the fields stay public and mutable.
 */
package com.cyralio.buibui.bean;

import java.io.Serializable;

public class ChannelModel implements Serializable {


    public int type;
    /**
     * Declared as Object, so readers must cast it back to the type that was stored.
     */
    public Object data;


    public ChannelModel(int viewType, Object data, String oneTowStr, String towStr, String threStr, String payMoney, String payId, int imgSrc) {
        this.type = viewType;
        this.data = data;
        this.oneTowStr = oneTowStr;
        this.towStr = towStr;
        this.threStr = threStr;
        this.payMoney = payMoney;
        this.payId = payId;
        this.imgSrc = imgSrc;
    }

    public String oneTowStr;
    public String towStr;
    public String threStr;
    public String payMoney;
    public String payId;
    public int imgSrc;





    public static  final  int ONE =1001;
    public static  final  int TWO=1002;
    public static  final  int THREE=1003;
    public static  final  int FOUR=1004;



}
