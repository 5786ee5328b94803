/*
 * Weex module that keeps push details in the map of one static instance. The push receiver writes
 * through getInstance, and getPushInfo always returns that instance's map, so a separately
 * constructed module still reports what the receiver stored.
 */
package com.dranonex.wx.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为Push回传
 */
public class KSPush extends WXModule {
    private static KSPush instance = new KSPush();
    private Map<String, String> pushInfo = new HashMap<>();

    public KSPush() {
    }

    public static KSPush getInstance() {
        return instance;
    }

    public void setPushInfo(String k, String v) {
        this.pushInfo.put(k, v);
    }

    @JSMethod(uiThread = false)
    public Map<String, String> getPushInfo() {
        return instance.pushInfo;
    }
}
