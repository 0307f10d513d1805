/*
 * Plain holder for one cell shown by AdapterIcon: a name, a category id, a background colour and a
 * text colour. Both colours go through Color.parseColor on bind, so they must be #RRGGBB or
 * #AARRGGBB.
 */
package com.renritia.shioverlay.photosticker.data;

public class ObjectListEmotion {
    private String NameSource;
    private String IDCategory;
    private String mycolor;
    private String mycolorText;

    public String getMycolorText() {
        return mycolorText;
    }

    public void setMycolorText(String mycolorText) {
        this.mycolorText = mycolorText;
    }

    public String getMycolor() {
        return mycolor;
    }

    public void setMycolor(String mycolor) {
        this.mycolor = mycolor;
    }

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
