/*
 * getWXApplication gives null until onCreate has run. Android calls Application.onCreate before it
 * creates any activity, so the tracker registered here sees every activity of the process.
 */
package com.dranonex.wx;

import android.app.Application;
import android.content.Context;

import com.dranonex.wx.utils.AtyUtils;

/**
 * The application: keeps its context for the Weex modules and lets AtyUtils track the activities.
 */
public class App extends Application {
    private static Context wxApplication;

    public static Context getWXApplication() {
        return wxApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wxApplication = getApplicationContext();
        registerActivityLifecycleCallbacks(AtyUtils.getInstance());
    }
}
