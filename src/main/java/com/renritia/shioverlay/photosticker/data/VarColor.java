/*
 * Two static lookup tables of 19 entries each: drawable resource ids, and colour strings in the
 * #RRGGBB or #AARRGGBB form Color.parseColor reads.
 */
package com.renritia.shioverlay.photosticker.data;

import com.renritia.shioverlay.photosticker.R;

public class VarColor {
    public static int[] resource = {R.drawable.img_stickerno1, R.drawable.sticker_null, R.drawable.img_sticker0, R.drawable.img_sticker1, R.drawable.img_sticker01, R.drawable.img_sticker2, R.drawable.img_sticker3,
            R.drawable.img_sticker4, R.drawable.img_sticker5, R.drawable.img_sticker6, R.drawable.img_stickerhong9, R.drawable.img_sticker8, R.drawable.img_sticker10, R.drawable.img_sticker11,
            R.drawable.img_sticker12, R.drawable.img_sticker13, R.drawable.img_stickerhong14, R.drawable.img_stickerno14, R.drawable.img_stickerno15};
    /**
     * Entries with eight hex digits carry an alpha byte first, so they are partly or fully
     * transparent.
     */
    public static String[] color = {"#33EEDD", "#00000000", "#000000", "#cc0000", "#fb940b", "#ffff00", "#00cc00", "#03c0c6",
            "#0000ff", "#762ca7", "#ff98bf", "#ffffff", "#ebebeb", "#00FF00", "#885418", "#ff03f0", "#33f9e9f8", "#f8780a", "#33f8780a"};
}
