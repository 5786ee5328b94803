/*
 * Drives SplashActivity through its start paths with a VIEW intent carrying bid=42. The paths are
 * the permission dialog and request, the ad-or-main choice taken from Flutter's shared
 * preferences, a launch into an existing task, and denied permissions. idle advances virtual time,
 * and mainStarts counts the starts aimed at MainActivity, checking that each carries the bid.
 */
package com.dorvinix.read;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    static ActivityController<SplashActivity> launch() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("dorvinix://read?bid=42")));
    }

    void grant(SplashActivity a) {
        shadowOf(app).grantPermissions(a.permissions);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int mainStarts(SplashActivity a) {
        int n = 0;
        // Reading consumes the queue, so each call counts only the starts made since the previous
        // call.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) {
                assertEquals("42", i.getStringExtra("bid"));
                n++;
            }
        }
        return n;
    }

    @Test
    public void launchAsksForPermissionsThenStartsMainWithBid() {
        SplashActivity a = launch().setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", AppStart.text(dialog, androidx.appcompat.R.id.alertTitle));
        assertFalse(shadowOf(dialog).isCancelable());
        // The request is made only after the positive button is clicked; idle(0) runs whatever the
        // click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(a.permissions, request.requestedPermissions);
        grant(a);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each of the three permissions.
        a.onRequestPermissionsResult(100, a.permissions, new int[3]);
        assertEquals(1, mainStarts(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adPathLeavesOnceAndEveryOtherAnswerGoesToMain() {
        // The lower-case words are ways of leaving a shown ad. The upper-case words are answers
        // set with TTAdSdk.setNextAnswer, and none of them shows an ad. "int" stores the
        // preference as an int, which also shows no ad.
        for (String way : new String[]{"skip", "timeOver", "resume", "ERROR", "TIMEOUT", "NONE", "int"}) {
            // Clearing the preferences every round keeps one round's setting out of the next;
            // every round except "int" stores the string "01".
            SharedPreferences.Editor prefs = app.getSharedPreferences("FlutterSharedPreferences", 0).edit().clear();
            (way.equals("int") ? prefs.putInt("flutter.sys_al", 1) : prefs.putString("flutter.sys_al", "01")).commit();
            boolean ad = Character.isLowerCase(way.charAt(0)) && !way.equals("int");
            if (!ad && !way.equals("int")) TTAdSdk.setNextAnswer(TTAdSdk.Answer.valueOf(way));
            ActivityController<SplashActivity> c = launch();
            grant(c.get());
            SplashActivity a = c.setup().get();
            // After this wait, an ad round shows one view in the container and no start. ERROR,
            // TIMEOUT and int have started main once, and NONE has done neither.
            idle(way.equals("NONE") ? 1400 : 400);
            ViewGroup container = a.findViewById(R.id.splash_container);
            assertEquals(way, ad ? 1 : 0, container.getChildCount());
            assertEquals(way, ad || way.equals("NONE") ? 0 : 1, mainStarts(a));
            if (way.equals("skip")) ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
            if (way.equals("resume")) c.pause().resume();
            // timeOver and NONE get 4000 ms more. By then each ad round and NONE has started main
            // exactly once.
            idle(way.equals("timeOver") || way.equals("NONE") ? 4000 : 0);
            assertEquals(way, ad || way.equals("NONE") ? 1 : 0, mainStarts(a));
            // A further pause, resume and 4000 ms must start nothing, which shows each round
            // leaves only once.
            c.pause().resume();
            idle(4000);
            assertEquals(way, 0, mainStarts(a));
        }
    }

    @Test
    public void splashIntoExistingTaskFinishesAndBackIsConsumed() {
        ActivityController<SplashActivity> c = launch();
        // When the splash is not the task root, it finishes during setup without a dialog, yet
        // back is still consumed.
        shadowOf(c.get()).setIsTaskRoot(false);
        SplashActivity a = c.setup().get();
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void denialAsksAgainAndDenialWithoutRationaleOpensSettings() {
        SplashActivity a = launch().setup().get();
        String[] p = a.permissions;
        // The reset makes the next latest dialog the one raised by the denial.
        ShadowDialog.reset();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p[1], true);
        // -1 is PERMISSION_DENIED, so only the second of the three is denied. Whether rationale is
        // shown for it decides between asking again and sending the user to settings.
        a.onRequestPermissionsResult(100, p, new int[]{0, -1, 0});
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下一步", again.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p[1], false);
        a.onRequestPermissionsResult(100, p, new int[]{0, -1, 0});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去设置", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Settings is opened for a result with request code 101, on this package's details page.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, forResult.intent.getAction());
        assertEquals("package:com.dorvinix.read", forResult.intent.getDataString());
        grant(a);
        // With the permissions granted, the settings result makes the splash start main once.
        shadowOf(a).receiveResult(forResult.intent, 0, null);
        assertEquals(1, mainStarts(a));
    }
}
