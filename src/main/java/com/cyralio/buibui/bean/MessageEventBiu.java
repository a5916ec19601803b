/*
 * Event pairing a fixed type string with a number string; unlike type, number can be changed after
 * construction.
 */
package com.cyralio.buibui.bean;

public class MessageEventBiu {
    public final String type;
    public String number;

    public MessageEventBiu(String type,String number) {

        this.type = type;
        this.number = number;
    }



}
