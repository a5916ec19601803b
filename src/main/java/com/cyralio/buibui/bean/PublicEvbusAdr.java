package com.cyralio.buibui.bean;

/**
 * Holds only the picked address (a place name), fixed when the event is created.
 */
public class PublicEvbusAdr {

    public final String address;

    public PublicEvbusAdr(  String address) {

        this.address = address;
    }

}
