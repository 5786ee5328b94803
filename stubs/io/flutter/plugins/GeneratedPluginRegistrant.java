// Stand-in for the registrant that the Flutter tool generates: the Dart plugins are not part of this
// build, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.app.FlutterActivity;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterActivity registry) {
    }
}
