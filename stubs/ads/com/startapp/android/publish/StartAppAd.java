/*
 * Stand-in for the StartApp interstitial ad, which is not served here and is not rebuilt. It takes
 * the lifecycle calls the app makes and shows no ad or splash.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
