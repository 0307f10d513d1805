package com.renritia.shioverlay.photosticker.data;

/**
 * One colour string paired with a drawable resource id; no checks.
 */
public class ObjectColor {
    private String coLor;
    private int ID_Drawable;

    public String getCoLor() {
        return coLor;
    }

    public void setCoLor(String coLor) {
        this.coLor = coLor;
    }

    public int getID_Drawable() {
        return ID_Drawable;
    }

    public void setID_Drawable(int iD_Drawable) {
        ID_Drawable = iD_Drawable;
    }

}
