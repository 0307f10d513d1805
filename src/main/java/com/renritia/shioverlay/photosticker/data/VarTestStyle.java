/*
 * Holds the 25 font file paths inside assets that AdapterTextStyle loads with
 * Typeface.createFromAsset, cell n using entry n. The paths contain spaces and must match the
 * asset file names exactly, case included.
 */
package com.renritia.shioverlay.photosticker.data;

public class VarTestStyle {
    public static String[] style = {"fonts/UTM A&S Heartbeat.ttf", "fonts/UTM Akashi.ttf", "fonts/UTM Aquarelle.ttf", "fonts/UTM Arruba.ttf", "fonts/UTM Avenida.ttf"
            , "fonts/UTM Beautiful Caps.ttf", "fonts/UTM Camellia F.ttf", "fonts/UTM Dai Co Viet.ttf", "fonts/UTM Gloria.ttf", "fonts/UTM Gradoo.ttf", "fonts/UTM Soraya.ttf"
            , "fonts/UTM Swashes.ttf", "fonts/UTM Wedding K&T.ttf", "fonts/UVF A Charming Expanded.ttf", "fonts/UVF Assassin.ttf"
            , "fonts/UVF BankGothic Md BT.ttf", "fonts/UVF Before the Rain.ttf", "fonts/UVF Curlz.ttf", "fonts/UVF Fiolex Girl.ttf"
            , "fonts/UVF Giesling.ttf", "fonts/UVF Harngton.ttf", "fonts/UVF TypoSlabserif-Light.ttf", "fonts/UVF Valentine.ttf"
            , "fonts/UYa Respective.ttf", "fonts/Youngblood.ttf"};
}
