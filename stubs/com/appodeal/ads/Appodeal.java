package com.appodeal.ads;

import android.app.Activity;

// Stand-in for the Appodeal ad service: it is started with the app key and shows no ad.
public class Appodeal {
    public static final int BANNER = 4;

    /**
     * Empty here; the real Appodeal SDK starts loading ads.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
    }
}
