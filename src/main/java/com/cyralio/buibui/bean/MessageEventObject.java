/*
 * Event pairing a type string with a ShaixuanData. Both references are final, but the
 * ShaixuanData's own fields can still change through its setters.
 */
package com.cyralio.buibui.bean;

public class MessageEventObject {
    public final String type;

    public final ShaixuanData shaixuanData;

    public MessageEventObject(String type, ShaixuanData shaixuanData) {
        this.type = type;
        this.shaixuanData = shaixuanData;
    }

}
