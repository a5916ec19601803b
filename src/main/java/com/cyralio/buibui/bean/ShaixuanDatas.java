/*
 * Mutable holder of four filter values (edage, juli, sex, stage) kept as strings. Each stays null
 * until set, and code in this package can reach the package-private fields without the accessors.
 */
package com.cyralio.buibui.bean;

public class ShaixuanDatas {


    String  edage;
    String  juli;
    String  sex;

    String stage;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getEdage() {
        return edage;
    }

    public void setEdage(String edage) {
        this.edage = edage;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
