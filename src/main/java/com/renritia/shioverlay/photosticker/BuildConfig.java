package com.renritia.shioverlay.photosticker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
