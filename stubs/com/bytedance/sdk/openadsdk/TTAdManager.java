// Stand-in for the ad SDK, not served: makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Logs the app's requested permissions not granted yet, as the request it would make. */
    public void requestPermissionIfNecessary(Context context) {
        // Unlike the SDK, whose call asks the user for these permissions, nothing is requested
        // here.
        List<String> missing = new ArrayList<>();
        try {
            for (String p : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.i("TTAdSdk", "requestPermission " + missing);
    }
}
