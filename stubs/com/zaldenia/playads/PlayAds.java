// Stand-in for the PlayAds ad service, which can't be had here: it shows no ad, it logs where one would show.
package com.zaldenia.playads;

import android.app.Activity;
import android.util.Log;

public class PlayAds {

    private static String appSecret;

    public static void init(Activity activity, int appId, String secret) {
        appSecret = secret;
    }

    public static void show(Activity activity) {
        Log.d("PlayAds", "ad shown on " + activity.getClass().getName()
                + (appSecret == null ? " before init" : ""));
    }
}
