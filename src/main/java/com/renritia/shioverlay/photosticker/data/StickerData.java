/*
 * Builds, once on first use of the class, fixed lists of asset paths for four sticker sets and for
 * frames with their thumbnails. Each list holds paths numbered from 0 up to its count minus one.
 */
package com.renritia.shioverlay.photosticker.data;

import java.util.ArrayList;

public class StickerData {

    /**
     * Created at its declaration, so it exists before the static block fills it; the other lists
     * are created inside the block.
     */
    public static ArrayList<String> thumbnail_original = new ArrayList<String>();
    public static ArrayList<String> thumbnail_volevi;
    public static ArrayList<String> thumbnail_renritia;
    public static ArrayList<String> thumbnail_other;
    public static ArrayList<Object> arrListFrame;
    public static ArrayList<Object> arrListFrameThumbal;


static {
           for (int i=0; i<60;i++) {
               thumbnail_original.add("data/datasticker0/sticker"+i+".png");
           }

    thumbnail_volevi = new ArrayList<String>();
           for (int i=0; i<60;i++) {
               thumbnail_volevi.add("data/datasticker1/a"+i+".png");
           }

    thumbnail_renritia = new ArrayList<String>();
           for (int i=0; i<90;i++) {
               thumbnail_renritia.add("data/datasticker3/anh"+i+".png");
           }

    thumbnail_other = new ArrayList<String>();
           for (int i=0; i<90;i++) {
               thumbnail_other.add("data/datasticker4/hinh"+i+".png");
           }



    // Frames and frame thumbnails both hold 140 entries named frameN, so index i in one pairs with
    // index i in the other, a png against a jpg.
    arrListFrame = new ArrayList<Object>();
           for (int i=0; i<140;i++) {
               arrListFrame.add("data/dataframe/frame"+i+".png");
           }

    arrListFrameThumbal = new ArrayList<Object>();
           for (int i=0; i<140;i++) {
               arrListFrameThumbal.add("data/dataframethumbel/frame"+i+".jpg");
           }
    
}

}
