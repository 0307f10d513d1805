package com.renritia.shioverlay.photosticker.data;

/**
 * Holds the name and number strings getAllCategories reads from subcategory.
 */
public class ObjectCategory {
    private String NameID;
    private String numberID;

    public String getNumberID() {
        return numberID;
    }

    public void setNumberID(String numberID) {
        this.numberID = numberID;
    }

    public String getNameID() {
        return NameID;
    }

    public void setNameID(String nameID) {
        NameID = nameID;
    }
}
