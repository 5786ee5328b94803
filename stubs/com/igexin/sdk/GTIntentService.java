// Stand-in for the push SDK, not served: the service whose callbacks the
// push SDK calls. Started with a client id, it hands it to onReceiveClientId.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "clientId";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String clientId = intent == null ? null : intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            // Only onReceiveClientId is ever called here; the other callbacks, which the push SDK
            // calls on messages, state changes and notifications, are never reached.
            onReceiveClientId(this, clientId);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
