/*
 * Stand-in for the StartApp ad SDK's entry point, which is not served here and is not rebuilt.
 * init accepts the app's ids and does nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
