/*
 * Every call posts through a new main-looper Handler, so the toast shows after the caller returns.
 * A durationMs above 2000 picks the long length; 2000 gives the short one and 2500 the long one.
 */
package com.dranonex.wx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast on the main thread, from whichever thread calls it.
 */
public class TToast {
    public static void show(final Context context, final String message, final int durationMs) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
