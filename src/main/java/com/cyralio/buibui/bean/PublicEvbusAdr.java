package com.cyralio.buibui.bean;

/**
 * Holds only a type string, fixed when the event is created.
 */
public class PublicEvbusAdr {

    public final String type;

    public PublicEvbusAdr(  String type) {

        this.type = type;
    }

}
