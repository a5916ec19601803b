package com.cyralio.buibui.bean;

public class UserEdEvbus {

    public final String field;
    public final String value;
    public final String extra;

    /**
     * field is the code of the profile field edited ("1" name ... "7" contact), value its new
     * value, extra a second form of it (the shown birthday text for "5", the gender code for "6").
     */
    public UserEdEvbus(String field, String value, String extra) {
        this.field = field;
        this.value = value;
        this.extra = extra;
    }

}
