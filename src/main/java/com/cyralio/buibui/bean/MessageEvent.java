/*
 * Event carrying a single message string that is fixed once constructed.
 */
package com.cyralio.buibui.bean;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

}
