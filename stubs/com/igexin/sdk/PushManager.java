// Stand-in for the push SDK, not served: starts the push service and, once
// an intent service is registered, makes a client id for this device and delivers it to that service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Made from package name and ANDROID_ID alone, so it never changes; the push SDK gets its
        // client ids from its server.
        String clientId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + device).getBytes()).toString().replace("-", "");
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
