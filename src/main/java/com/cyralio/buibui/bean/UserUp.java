/*
 * Serializable holder of user-entered profile values: nick, sex, and three separate strings years,
 * mouds and days. The fields are private and start null. Because the class is Serializable, an
 * instance can be put into an Intent or Bundle as a whole.
 */
package com.cyralio.buibui.bean;

import java.io.Serializable;

public class UserUp implements Serializable {

    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    private String years;

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    private String mouds;

    public String getMouds() {
        return mouds;
    }

    public void setMouds(String mouds) {
        this.mouds = mouds;
    }

    private String days;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Declared after its accessors; the order of members in a class does not affect them.
     */
    private String sex;



}
