/*
 * Stores four independent strings as a Serializable bean with a fixed serialVersionUID, so
 * serialized instances stay readable while the set of fields is unchanged.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

import java.io.Serializable;

public class StyleInfo implements Serializable{
    private static final long serialVersionUID = 124307623710810624L;
    /**
     * One declaration, four separate fields, each null until its setter runs.
     */
    private String cafelarge,cafehot,cafebean,cafemilk;

    public String getCafelarge() {
        return cafelarge;
    }

    public void setCafelarge(String cafelarge) {
        this.cafelarge = cafelarge;
    }

    public String getCafehot() {
        return cafehot;
    }

    public void setCafehot(String cafehot) {
        this.cafehot = cafehot;
    }

    public String getCafebean() {
        return cafebean;
    }

    public void setCafebean(String cafebean) {
        this.cafebean = cafebean;
    }

    public String getCafemilk() {
        return cafemilk;
    }

    public void setCafemilk(String cafemilk) {
        this.cafemilk = cafemilk;
    }
}
