package com.cyralio.buibui.bean;

public class UserEdEvbus {

    public final String message;
    public final String type;
    public final String date;

    /**
     * The constructor parameter data is stored in the field named date.
     */
    public UserEdEvbus(String message, String type, String data) {
        this.message = message;
        this.type = type;
        this.date = data;
    }

}
