// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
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
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TTAdSdk", "no package info", e);
        }
        Log.i("TTAdSdk", "requestPermission " + missing);
    }
}
