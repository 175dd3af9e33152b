// Stand-in for the push SDK's preferences helper: reads the application's shared preferences.
package com.onesignal;

import android.app.ActivityThread;
import android.content.Context;

public class h3_2 {
    public static final String a = "OneSignal";

    public static String f(String prefsName, String key, String defaultValue) {
        return ActivityThread.currentApplication()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
