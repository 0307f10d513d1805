/*
 * Plain holder for one emoji row: getEmotionsOfCategory stores the row's first column as
 * NameSource and the queried category id as IDCategory.
 */
package com.renritia.shioverlay.photosticker.data;

public class ObjectEmotion {
    private String NameSource;
    private String IDCategory;

    public String getIDCategory() {
        return IDCategory;
    }

    public void setIDCategory(String iDCategory) {
        IDCategory = iDCategory;
    }

    public String getNameSource() {
        return NameSource;
    }

    public void setNameSource(String nameSource) {
        NameSource = nameSource;
    }
}
