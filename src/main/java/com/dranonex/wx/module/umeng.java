/*
 * Weex module forwarding page views and custom events from the script to Umeng. Page tracking
 * keeps one current page in the UmState singleton as a name and state pair. pageStart closes a
 * page still marked started before opening the next one, and pageEnd only closes the current page.
 */
package com.dranonex.wx.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dranonex.wx.App;
import com.dranonex.wx.utils.UmState;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.Map;

public class umeng extends WXModule {

    private final static String TAG = "umModule";
    Context ctx = App.getWXApplication();

    @JSMethod(uiThread = false)
    public void pageStart(String name) {
        if(!TextUtils.isEmpty(name)) {

            // Index 0 holds the page name and index 1 its state; after pageStart("A") and then
            // pageStart("B"), A is ended here before B starts.
            String[] umstate = UmState.getInstance().get();
            if(TextUtils.equals(umstate[1], "start")) {
                Log.d(TAG, "page-"+umstate[0]+"-end");
                MobclickAgent.onPageEnd(umstate[0]);
            }

            MobclickAgent.onPageStart(name);

            UmState.getInstance().set(name, "start");
            Log.d(TAG, "page-"+name+"-start");
        }
    }

    @JSMethod(uiThread = false)
    public void pageEnd(String name) {
        if(!TextUtils.isEmpty(name)) {
            // An end for any name other than the current page is ignored.
            if(TextUtils.equals(name, UmState.getInstance().get()[0])) {
                MobclickAgent.onPageEnd(name);
                UmState.getInstance().set(name, "end");
                Log.d(TAG, "page-"+name+"-end");
            }
        }
    }

    @JSMethod(uiThread = false)
    public void event(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // An empty value sends the event by key alone.
            if (!TextUtils.isEmpty(value)) {
                MobclickAgent.onEvent(ctx, key, value);
            } else {
                MobclickAgent.onEvent(ctx, key);
            }
        }
    }

    @JSMethod(uiThread = false)
    public void eventExt(String eventId, String jsonObject) {
        if (!TextUtils.isEmpty(eventId)) {
            // The JSON text is parsed into an unchecked map and sent as event attributes.
            Map<String, String> jmap = JSONObject.parseObject(jsonObject, Map.class);

            MobclickAgent.onEvent(ctx, eventId, jmap);
        }
    }

    @JSMethod(uiThread = false)
    public void eventDur(String eventId, String jsonObject, int duration) {
        // Durations of zero or below drop the event.
        if(!TextUtils.isEmpty(eventId) && duration > 0) {
            Map<String, String> jmap = JSONObject.parseObject(jsonObject, Map.class);
            MobclickAgent.onEventValue(ctx, eventId, jmap, duration);
        }
    }


    @JSMethod(uiThread = false)
    public String getChannel() {
        return UMUtils.getChannel(ctx);
    }
}
