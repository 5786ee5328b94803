/*
 * Starts the push connection only when the upper-cased manufacturer is "HUAWEI". On that device it
 * asks HMSAgent to connect and then asks for a token, without waiting for the connect result in
 * between. Any other manufacturer falls through the switch and nothing is started.
 */
package com.dorvinix.read.ext;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * 根据厂商配置 Push 渠道
 */
public class ExtInitializer {
    public static void init(Activity aty) {
        //取厂商标识
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        //按厂商标识加载不同的Push
        switch(manufacturer) {
            case "HUAWEI":
                //连接华为HMS
                HMSAgent.connect(aty, new ConnectHandler() {
                    @Override
                    public void onConnect(int rst) {
                        // Only the result code arrives here, and it is just logged, so a failed
                        // connect goes unnoticed by callers.
                        Log.d("Huawei-Push", "HMS connect end:" + rst);
                    }
                });
                //获取push Token
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rst) {
                        // This handler gets a result code, not the token, so no token is handed to
                        // this class.
                        Log.d("Huawei-Push", "HMS getToken end:" + rst);
                    }
                });
                break;
        }
    }
}
