/*
 * Stand-in for the ad request of the Google Mobile Ads SDK, which is not served here and is not
 * rebuilt. It takes the test device ids the app adds; nothing is sent anywhere.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
