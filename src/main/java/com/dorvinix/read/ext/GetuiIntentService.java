/*
 * Receives callbacks from the Getui push SDK; SplashActivity registers this service as its intent
 * service. Only the client id callback does anything: it saves the id under "clientId" in
 * KeyValueStore and logs it. The transmit, command, online-state, service-pid and notification
 * callbacks are empty.
 */
package com.dorvinix.read.ext;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GetuiIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Each new id overwrites the previously stored value under the same key.
        KeyValueStore.put("clientId", clientId);
        Log.e("GTIntentService", "onReceiveClientId -> clientId = " + clientId);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
