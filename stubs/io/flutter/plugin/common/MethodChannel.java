// Stand-in for the Flutter engine's method channel, not rebuilt.
package io.flutter.plugin.common;

import io.flutter.view.FlutterView;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also declares error(code, message, details); this stub does not.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    private final FlutterView view;
    private final String name;

    public MethodChannel(FlutterView view, String name) {
        this.view = view;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        view.setMethodCallHandler(name, handler);
    }
}
