/*
 * Plain holder pairing a colour string with an int drawable id, each set and read through its
 * getter and setter.
 */
package com.renritia.shioverlay.photosticker.data;

public class ObjectColor {
    private String color;
    private int ID_Drawable;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getID_Drawable() {
        return ID_Drawable;
    }

    public void setID_Drawable(int iD_Drawable) {
        ID_Drawable = iD_Drawable;
    }

}
