/*
 * Keeps a list of live activities fed by lifecycle callbacks: an activity joins when it is created
 * and leaves when it is destroyed, and finishAll finishes all of them. The list methods
 * synchronize on the single instance, so a callback and finishAll never interleave.
 */
package com.dranonex.wx.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open activities through the application's lifecycle callbacks.
 */
public class AtyUtils implements Application.ActivityLifecycleCallbacks {
    private static final AtyUtils instance = new AtyUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyUtils getInstance() {
        return instance;
    }

    public synchronized void finishAll() {
        // A copy is iterated so that a removal in onActivityDestroyed cannot disturb the loop.
        // finish only asks for closing, so each entry stays listed until its destroy callback
        // runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
