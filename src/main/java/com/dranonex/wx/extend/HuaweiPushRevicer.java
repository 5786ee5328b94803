/*
 * Receives the push token callback and stores the token, with mobileVendor set to "1", in the
 * shared KSPush map so the script can read it through getPushInfo.
 */
package com.dranonex.wx.extend;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dranonex.wx.module.KSPush;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver {

    public final static String TAG = "HuaweiPushRevicer";

    @Override
    public void onToken(Context context, String token, Bundle extras){

        KSPush ksp = KSPush.getInstance();

        ksp.setPushInfo("pushToken", token);
        ksp.setPushInfo("mobileVendor", "1");

        Log.d(TAG, token);
    }
}
