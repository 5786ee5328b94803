/*
 * Hosts the Flutter UI and, on creation, registers the generated plugins, the extension
 * initializer, the Flutter bridge and a string callback. It keeps two static values that other
 * code reads through the getters: the "bid" extra from the launching intent and the last string
 * delivered to the callback. Because both are static, they are shared by every instance, and bid
 * is reset when an instance is destroyed.
 */
package com.dorvinix.read;

import android.content.Intent;
import android.os.Bundle;

import com.dorvinix.read.bridge.FlutterBridge;
import com.dorvinix.read.ext.ExtInitializer;
import com.dorvinix.read.callback.CallbackRegistrar;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {
    private static String callbackValue = "";
    private static String bid = "";

    public static String getBid() {
        return bid;
    }

    public static String getCallbackValue() {
        return callbackValue;
    }

    /**
     * Stores each delivered string in the static field, so getCallbackValue returns only the most
     * recent value.
     */
    private CallbackRegistrar.StringCallback callback = (cValue) -> {
        callbackValue = cValue;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four registrations share one try, so an exception in one skips those after it; the
        // bid read below still runs.
        try {
            GeneratedPluginRegistrant.registerWith(this);
            ExtInitializer.init(this);
            FlutterBridge.register(getFlutterView());
            new CallbackRegistrar(callback).register(getApplicationContext());
        } catch (Exception e) {

        }

        Intent intent = this.getIntent();
        if (intent != null) {
            String b = intent.getStringExtra("bid");
            if (b != null) {
                bid = b;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears bid so a later instance started without the extra does not report the old value.
        bid = "";
    }
}
