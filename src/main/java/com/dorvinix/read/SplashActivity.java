/*
 * Launch screen that decides whether to show a splash ad before starting MainActivity. onCreate
 * reads "bid" from the launch URI. On API 23 and above it then loops through an explanation
 * dialog, the system permission request and the app settings screen until all three permissions
 * are granted. After that, or directly on older versions, shouldShowAd reads a Flutter shared
 * preference and either loads an ad or calls gotoMain. A 1500 ms handler message races the ad
 * load. The flags adFinished, adShown and mainLaunched decide which of timeout, error, skip,
 * time-over or resume navigates, and MainActivity is started at most once.
 */
package com.dorvinix.read;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorvinix.read.ext.AdManagerHolder;
import com.dorvinix.read.ext.GetuiIntentService;
import com.dorvinix.read.ext.GetuiPushService;
import com.dorvinix.read.ext.TimeoutHandler;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class SplashActivity extends AppCompatActivity implements TimeoutHandler.MessageListener {

    private FrameLayout splashContainer;
    /**
     * Set once an ad has loaded; onResume then treats any return to this screen as the end of the
     * ad.
     */
    private boolean adShown;
    /**
     * Set by every load outcome so the pending timeout message no longer navigates.
     */
    private boolean adFinished;
    /**
     * Delivers the delayed message with what == 1 to handleMessage on this activity.
     */
    private final TimeoutHandler handler = new TimeoutHandler(this);

    private TTAdNative adNative;
    // 需要权限
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Used to build the "package:" URI for the app settings screen.
     */
    private String packageName = "com.dorvinix.read";
    /**
     * Stays null unless the launch URI carries a bid query parameter; it is forwarded as an intent
     * extra.
     */
    private String bid;
    private boolean mainLaunched;

    /**
     * Only the first call acts. finish removes the splash from the back stack, so back from
     * MainActivity does not return here.
     */
    private void gotoMain() {
        if (!mainLaunched) {
            mainLaunched = true;
            Intent intent = new Intent(this, MainActivity.class);
            if (bid != null)
                intent.putExtra("bid", bid);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stops scanning at the first permission that is not granted. Below API 23 it does nothing,
     * which is why onCreate calls shouldShowAd directly in that case.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionRequested = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionRequested = true;
                    break;
                }
            }

            if (isPermissionRequested) {
                showPermissionDialog();
            } else {
                shouldShowAd();
            }
        }
    }

    /**
     * The Flutter shared_preferences plugin stores its values in "FlutterSharedPreferences" with a
     * "flutter." key prefix. The value must be a String ending in "1": "01" shows the ad, while
     * "10", a missing key or a non-string value goes straight to main. Any exception while reading
     * also means no ad.
     */
    private void shouldShowAd() {
        boolean shouldShowAd = false;
        try {
            SharedPreferences sp = getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            Map<String, ?> all = sp.getAll();
            Object act = all.get("flutter.sys_al");
            if ((act instanceof String) && ((String) act).endsWith("1")) {
                shouldShowAd = true;
            }
        } catch (Exception e) {

        }
        if (shouldShowAd) {
            // The timeout is armed before the load starts; if no load callback has arrived within
            // 1500 ms, handleMessage sends the user to main.
            handler.sendEmptyMessageDelayed(1, 1500);
            loadSplashAd();
        } else {
            gotoMain();
        }
    }

    /**
     * Requests a 1080x1920 image with deep links allowed and passes the same 1500 ms timeout to
     * the SDK.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("810122448")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        MobclickAgent.onEvent(this, "splashAd", "load");
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("Splash", message);
                adFinished = true;
                MobclickAgent.onEvent(getApplicationContext(), "splashAd", "loadError");
                gotoMain();
            }

            @Override
            public void onTimeout() {
                adFinished = true;
                MobclickAgent.onEvent(getApplicationContext(), "splashAd", "loadTimeout");
                gotoMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "splashAd", "loadSuccess");
                adFinished = true;
                adShown = true;
                // Drops the pending timeout so it cannot cut off an ad that is already being
                // displayed.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // Replaces anything already in the container with the ad's view.
                splashContainer.removeAllViews();
                splashContainer.addView(view);

                // Skip and time-over end the ad and navigate; click and show are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("Splash", "onAdClicked");
                        MobclickAgent.onEvent(getApplicationContext(), "splashAd", "click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("Splash", "onAdShow");
                        MobclickAgent.onEvent(getApplicationContext(), "splashAd", "show");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("Splash", "onAdSkip");
                        MobclickAgent.onEvent(getApplicationContext(), "splashAd", "skip");
                        gotoMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("Splash", "onAdTimeOver");
                        MobclickAgent.onEvent(getApplicationContext(), "splashAd", "timeOver");
                        gotoMain();
                    }
                });
            }
        }, 1500);
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, permissions, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A splash started inside an existing task, for example relaunched while the app is
        // running, closes itself instead of running the flow a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        MobclickAgent.onEvent(this, "splashEvt", "sys.npb");

        setContentView(R.layout.activity_launch);
        splashContainer = findViewById(R.id.splash_container);
        // A data URI ending in "?bid=42" sets bid to "42"; a URI without the parameter leaves it
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String b = uri.getQueryParameter("bid");
                if (b != null) {
                    bid = b;
                }
            }
        }

        // Created before the permission flow because shouldShowAd may call loadSplashAd
        // synchronously from here.
        adNative = AdManagerHolder.get().createAdNative(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission check throws, the flow falls through to the ad decision instead.
            try {
                MobclickAgent.onEvent(this, "splashEvt", "initPermission");
                checkPermissions();
            } catch (Exception e) {
                shouldShowAd();
            }
        } else {
            shouldShowAd();
        }

        // Push registration runs in every onCreate that passes the task-root check, whatever the
        // permission outcome.
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash can only be left through gotoMain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog cannot be dismissed; its single button requests the permissions with code 100,
     * and the answer arrives in onRequestPermissionsResult.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("为保证功能正常使用，请授予设备信息、存储和定位权限");

        dialog.setPositiveButton("下一步", (DialogInterface dialog1, int which) -> {
            requestPermissions();
        });
        dialog.setCancelable(false);
        dialog.show();
        MobclickAgent.onEvent(this, "splashEvt", "showPermissionDialog");
    }

    /**
     * Opens this app's details settings with request code 101, so onActivityResult rechecks the
     * permissions on return.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您已禁止必备权限，请到设置中开启设备信息、存储和定位权限");

        dialog.setPositiveButton("去设置", (DialogInterface dialog1, int which) -> {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivityForResult(intent, 101);
        });
        dialog.setCancelable(false);
        dialog.show();
        MobclickAgent.onEvent(this, "splashEvt", "showSettingDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings reruns the check, which either shows the explanation dialog
        // again or moves on to the ad decision.
        if (requestCode == 101) {
            try {
                checkPermissions();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean denyHappen = false;
        boolean denyForeverHappen = false;
        if (100 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denyHappen = true;
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        denyForeverHappen = true;
                        break;
                    }
                }
            }

            if (denyForeverHappen) {
                showSettingsDialog();
            } else if (denyHappen) {
                checkPermissions();
            } else {
                shouldShowAd();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A resume after the ad has loaded, such as returning from a clicked ad's page, cancels
        // any pending message and goes to main.
        if (adShown) {
            handler.removeCallbacksAndMessages(null);
            gotoMain();
        }
        MobclickAgent.onPageStart("splash");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("splash");
        MobclickAgent.onPause(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts only when no load callback has arrived before the 1500 ms message fires.
        if (msg.what == 1 && !adFinished) {
            Log.d("Splash", "广告已超时，跳到主页面");
            gotoMain();
        }
    }
}
