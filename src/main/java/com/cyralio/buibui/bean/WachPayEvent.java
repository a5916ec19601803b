/*
 * Event carrying a single message string, fixed once constructed.
 */
package com.cyralio.buibui.bean;

public class WachPayEvent {
    public final String message;

    public WachPayEvent(String message) {
        this.message = message;
    }

}
