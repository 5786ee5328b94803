/*
 * Answers Dart's calls on one method channel by reading values held elsewhere in the process. Two
 * values come from MainActivity's static getters and the client id comes from KeyValueStore. Each
 * value is read again on every call, so a value changed after registration is what Dart gets next.
 */
package com.dorvinix.read.bridge;

import com.dorvinix.read.MainActivity;
import com.dorvinix.read.ext.KeyValueStore;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

/**
 * The method channel through which the Dart side reads the bid, the callback value and the push
 * client id.
 */
public class FlutterBridge {
    public static final String CHANNEL = "com.dorvinix.read/bridge";

    public static void register(FlutterView view) {
        new MethodChannel(view, CHANNEL).setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "getBid":
                    result.success(MainActivity.getBid());
                    break;
                case "getCallbackValue":
                    result.success(MainActivity.getCallbackValue());
                    break;
                case "getClientId":
                    // Gives null until something has put "clientId" into the store.
                    result.success(KeyValueStore.get("clientId"));
                    break;
                default:
                    result.notImplemented();
            }
        });
    }
}
