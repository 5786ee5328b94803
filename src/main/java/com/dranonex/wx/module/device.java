/*
 * Weex module that gives the script device identifiers, the app version, the last known location
 * and an ad permission request, all run off the UI thread. Every method reads the application
 * context taken when the module is created, and the telephony service fetched in the constructor
 * backs the device id.
 */
package com.dranonex.wx.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.dranonex.wx.App;
import com.dorvinix.read.ext.AdManagerHolder;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class device extends WXModule {

    private final static String TAG = "deviceModule";
    /**
     * Read during field initialization, which runs before the constructor body, so the telephony
     * lookup already has it.
     */
    Context ctx = App.getWXApplication();
    TelephonyManager tm;

    public device() {

        tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the last known fix with the smallest accuracy radius among enabled providers. It
     * returns null when neither location permission is granted or when no provider has a fix. For
     * example, a 5 m GPS fix wins over a 30 m network fix.
     */
    private static Location getGeo(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);

        Location bestLocation = null;

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {

            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // 取精度最高的最近位置
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    @JSMethod(uiThread = false)
    public void permission() {
        AdManagerHolder.get().requestPermissionIfNecessary(ctx);

    }

    @JSMethod(uiThread = false)
    public Map<String, String> getInfo() {

        return getDeviceInfo();
    }

    @JSMethod(uiThread = false)
    public Map<String, String> getLoc() {
        Map<String, String> loc = new HashMap<String, String>();

        // When getGeo returns null, reading its coordinates throws and the catch reports "0.0" for
        // both, as it does for any other failure.
        try {
            Location bl = getGeo(this.ctx);
            loc.put("latitude", Double.toString(bl.getLatitude()));
            loc.put("longitude", Double.toString(bl.getLongitude()));
        } catch (Exception e) {
            loc.put("latitude", "0.0");
            loc.put("longitude", "0.0");
        }

        return loc;
    }

    /**
     * All values are strings so the map passes straight to the script; sn, mn and brand come from
     * Build, and kernel from the VM's os.version property.
     */
    private Map<String, String> getDeviceInfo() {

        Map<String, String> di = new HashMap<String, String>();

        di.put("versionName", getVersionName());
        di.put("versionCode", getVersionCode());

        di.put("did", getIMEI());
        di.put("sn", Build.SERIAL);
        di.put("mn", Build.MANUFACTURER);
        di.put("brand", Build.BRAND);

        di.put("kernel", System.getProperty("os.version"));


        return di;
    }

    /**
     * Returns an empty string if the app's own package cannot be found; getVersionCode follows the
     * same pattern, with the integer code turned into text.
     */
    private String getVersionName() {
        PackageManager packageManager = this.ctx.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    this.ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private String getVersionCode() {
        PackageManager packageManager = this.ctx.getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    this.ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Without READ_PHONE_STATE the id is "unknown". With it, the telephony device id is used,
     * falling back to "ks" followed by ANDROID_ID when that id is null.
     */
    private String getIMEI() {
        String did = "";
        if (ActivityCompat.checkSelfPermission(this.ctx, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            did = "unknown";

        } else {
            did = tm.getDeviceId();
            if (did == null) {
                did = "ks" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return did;
    }
}
