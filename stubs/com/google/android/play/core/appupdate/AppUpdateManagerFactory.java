package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for Play Core's in-app update factory; there is no app store to ask. */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
