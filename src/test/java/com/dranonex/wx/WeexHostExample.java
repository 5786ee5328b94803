/*
 * Calls the Weex modules and the banner directly, without the Weex engine, giving each one a
 * WXSDKInstance on the app's context. Results are printed, and the looper is drained at the end so
 * that posted work can run.
 */
package com.dranonex.wx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dranonex.wx.component.TTAdBanner;
import com.dranonex.wx.module.*;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXDomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the Weex engine's part: makes an instance on the app, creates the modules and the TTAdBanner
 * component, and calls them with -Dinput=... (or sample input), printing what each returns.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {
    static <T extends WXModule> T module(T module) {
        // Sets the field the engine would set before any call; App.onCreate must already have
        // stored the context.
        module.mWXSDKInstance = new WXSDKInstance(App.getWXApplication());
        return module;
    }

    static TTAdBanner banner(String type, String codeId) throws Exception {
        // The banner gets a fresh instance, an empty dom object and no parent. updateProperties
        // applies type and codeId, and a second of looper time lets the loaded ad post its view.
        TTAdBanner banner = new TTAdBanner(new WXSDKInstance(App.getWXApplication()), new WXDomObject(), null);
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("type", type);
        props.put("codeId", codeId);
        banner.updateProperties(props);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return banner;
    }

    @Test
    public void run() throws Exception {
        String input = System.getProperty("input", "page=1&size=20");
        System.out.println("device.getInfo: " + module(new device()).getInfo() + "\ndevice.getLoc: " + module(new device()).getLoc());
        umeng umeng = module(new umeng());
        umeng.pageStart(input);
        umeng.event("open", input);
        System.out.println("umeng.getChannel: " + umeng.getChannel());
        utils utils = module(new utils());
        System.out.println("utils.signParams(" + input + "): " + utils.signParams(input));
        utils.toast(input);
        utils.update(JSONObject.parseObject("{\"apkUrl\":\"" + System.getProperty("apkUrl", "") + "\",\"desc\":\"" + input + "\"}"));
        System.out.println("KSPush.getPushInfo: " + module(new KSPush()).getPushInfo());
        System.out.println("TTAdBanner: " + banner("lite", input).getHostView());
        // Half a second of real time and then a drained looper let work finished on other threads
        // post back before the test ends.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
