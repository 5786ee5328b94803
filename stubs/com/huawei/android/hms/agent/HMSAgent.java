// Stand-in for Huawei's push agent kit, not served: connect
// answers 0; getToken makes a token for this device, delivers it as a broadcast to this app's push
// receiver, then answers 0.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HMSAgent {
    private static Context context;

    public static void connect(Activity activity, ConnectHandler handler) {
        context = activity.getApplicationContext();
        // Answers 0 at once on the caller's thread; the real agent answers only after its
        // connection to HMS has been made.
        handler.onConnect(0);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            if (context == null) {
                handler.onResult(-1);
                return;
            }
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String token = UUID.nameUUIDFromBytes(("hms/" + context.getPackageName() + "/" + device).getBytes(StandardCharsets.UTF_8)).toString();
            context.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName())
                    .putExtra(PushReceiver.EXTRA_TOKEN, token.getBytes(StandardCharsets.UTF_8)));
            handler.onResult(0);
        }
    }
}
