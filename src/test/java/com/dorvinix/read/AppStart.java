/*
 * Everything runs on the main looper. setup drives the splash to resumed, and then five seconds of
 * virtual time let delayed steps fire before the printout reads the state. An empty or absent uri
 * property gives a MAIN/LAUNCHER intent instead of a VIEW one.
 */
package com.dorvinix.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start under Robolectric, the host here: launches the splash as the launcher does (a VIEW
 * intent with -Duri=...) and prints what a person would see. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        String uri = System.getProperty("uri", "");
        Intent intent = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // This advances the looper's clock instead of waiting in real time, so posts delayed up to
        // five seconds run; anything scheduled later is missing from the printout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("In front: " + (splash.isFinishing() ? "(splash finished)" : "SplashActivity"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AppCompat AlertDialog that is still showing is printed; its title, message and
        // positive button are found by view id.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + text(dialog, androidx.appcompat.R.id.alertTitle)
                    + " / " + text(dialog, android.R.id.message)
                    + " / [" + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
        // getNextStartedActivity removes each intent as it reads it, so the loop prints every
        // start once and ends on null.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started.getComponent().getShortClassName() + " " + started.getExtras());
        }
    }

    static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }
}
