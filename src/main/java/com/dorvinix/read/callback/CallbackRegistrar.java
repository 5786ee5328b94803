/*
 * Values reach the callback only after register has tied a receiver to a context. Each register
 * call adds another receiver, so calling it twice hands every broadcast to the callback twice.
 */
package com.dorvinix.read.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the string extra "value" of each broadcast of ACTION to the callback.
 */
public class CallbackRegistrar {
    public static final String ACTION = "com.dorvinix.read.CALLBACK";

    public interface StringCallback {
        void onValue(String value);
    }

    private final StringCallback callback;

    public CallbackRegistrar(StringCallback callback) {
        this.callback = callback;
    }

    public void register(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String value = intent.getStringExtra("value");
                // A broadcast without the extra, or with a null one, is dropped, so the callback's
                // last value stands; the bridge test sends null last and still reads "v2".
                if (value != null) {
                    callback.onValue(value);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION));
    }
}
