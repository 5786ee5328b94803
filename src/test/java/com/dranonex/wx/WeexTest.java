/*
 * Checks the Weex modules and the ad banner against Robolectric shadows. It covers device info and
 * location under permissions, umeng's analytics calls, utils' toast, signing, update download and
 * exit, and the banner's layout and button per ad. Analytics calls are checked as the lines logged
 * under the MobclickAgent tag.
 */
package com.dranonex.wx;

import static com.dranonex.wx.WeexHostExample.banner;
import static com.dranonex.wx.WeexHostExample.module;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dranonex.wx.module.device;
import com.dranonex.wx.module.umeng;
import com.dranonex.wx.module.utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeexTest {
    final Application app = RuntimeEnvironment.getApplication();

    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    @Test
    public void deviceInfoTakesTheDeviceIdOnlyWithPhonePermission() {
        Map<String, String> info = module(new device()).getInfo();
        // Without READ_PHONE_STATE the did is "unknown"; once it is granted and the telephony
        // shadow has an id, getInfo returns that id.
        assertEquals(List.of("1.0.0", "1", "unknown"), List.of(info.get("versionName"), info.get("versionCode"), info.get("did")));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("860000000000001", module(new device()).getInfo().get("did"));
    }

    @Test
    public void locationIsTheMostAccurateOfTheEnabledProviders() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // gps gets latitude 30.5 with accuracy 5, and network gets 31 with accuracy 50. The
        // smaller value is the more accurate one, so gps wins while it is enabled.
        for (String provider : new String[]{"gps", "network"}) {
            Location l = new Location(provider);
            l.setLatitude(provider.equals("gps") ? 30.5 : 31);
            l.setAccuracy(provider.equals("gps") ? 5 : 50);
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
        device device = module(new device());
        // Without a location permission the latitude is "0.0"; the coarse permission alone is
        // enough to read both providers.
        assertEquals("0.0", device.getLoc().get("latitude"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("30.5", device.getLoc().get("latitude"));
        // With gps disabled only network remains, giving "31.0".
        shadowOf(lm).setProviderEnabled("gps", false);
        assertEquals("31.0", device.getLoc().get("latitude"));
    }

    @Test
    public void umengSendsEventsAndGivesTheChannel() {
        umeng umeng = module(new umeng());
        umeng.event("open", "home");
        // Per the expected log, an empty label is dropped, the JSON extra is logged as a map, and
        // a zero duration logs nothing.
        umeng.event("open", "");
        umeng.eventExt("buy", "{\"bid\":\"42\"}");
        umeng.eventDur("read", "{}", 0);
        umeng.eventDur("read", "{}", 30);
        assertEquals(List.of("event open home", "event open", "event buy {bid=42}", "eventValue read {} 30"), logs("MobclickAgent"));
        assertEquals("official", umeng.getChannel());
    }

    @Test
    public void umengEndsOnlyTheCurrentPage() {
        umeng umeng = module(new umeng());
        // Starting b first ends a. "-a" while b is current, and "+" with an empty name, log
        // nothing, and "-b" ends b.
        for (String call : new String[]{"+a", "+b", "-a", "+", "-b", "+c"}) {
            if (call.startsWith("+")) umeng.pageStart(call.substring(1));
            else umeng.pageEnd(call.substring(1));
        }
        assertEquals(List.of("pageStart a", "pageEnd a", "pageStart b", "pageEnd b", "pageStart c"), logs("MobclickAgent"));
    }

    @Test
    public void utilsToastSignUpdateAndExit() throws Exception {
        utils utils = module(new utils());
        utils.toast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Empty parameters sign to ""; any other input gives 32 lowercase hex digits that change
        // with the input.
        assertEquals("", utils.signParams(""));
        assertTrue(utils.signParams("page=1").matches("[0-9a-f]{32}"));
        assertNotEquals(utils.signParams("page=1"), utils.signParams("page=2"));

        // A local server on a free port serves three bytes as the apk, so update can download
        // without the network.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        utils.update(JSONObject.parseObject("{\"apkUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk\",\"desc\":\"fixes\",\"force\":true}"));
        Intent install = null;
        // The install intent appears asynchronously, so the test polls up to 100 times, 50 ms
        // apart.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        server.stop(0);
        // The bytes land in update.apk in the cache dir, and the UpdateBuilder log carries
        // version, desc and "forced".
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()));
        assertTrue(logs("UpdateBuilder").get(0).contains("1.0.0, fixes, forced"));

        // Any live activity, even one unrelated to the modules, must be finishing after exitApp.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils.exitApp();
        assertTrue(activity.isFinishing());
    }

    static View ad(String type, String codeId) throws Exception {
        // This is the host view's first child: the ad's own layout, or null when no ad was added.
        return ((ViewGroup) banner(type, codeId).getHostView()).getChildAt(0);
    }

    @Test
    public void bannerShowsTheLiteOrLargeLayoutWithTheAdTexts() throws Exception {
        // Type "lite" gives a horizontal layout; any other type, even an empty one, gives a
        // vertical layout.
        LinearLayout lite = (LinearLayout) ad("lite", "901");
        assertEquals(LinearLayout.HORIZONTAL, lite.getOrientation());
        assertEquals("Plain ad 1", ((TextView) lite.findViewById(R.id.tv_native_ad_title)).getText());
        assertEquals("A plain ad for slot 901", ((TextView) lite.findViewById(R.id.tv_native_ad_desc)).getText());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) ad("", "901")).getOrientation());
    }

    @Test
    public void bannerButtonFollowsTheInteractionTypeAndSkipsImageMode5() throws Exception {
        // The index is the interaction type set as the third argument, with image mode 3. An empty
        // text means the button is hidden, which is the case for types 1 and 6.
        String[] texts = {"", "", "查看详情", "查看详情", "立即下载", "立即拨打", ""};
        for (int type = 1; type <= 6; type++) {
            TTAdSdk.setNextFeedAds(1, 3, type);
            Button button = ad("normal", "902").findViewById(R.id.btn_native_creative);
            assertEquals(texts[type].isEmpty() ? View.GONE : View.VISIBLE, button.getVisibility());
            if (!texts[type].isEmpty()) assertEquals(texts[type], button.getText());
        }
        TTAdSdk.setNextFeedAds(1, 5, 4);
        // Image mode 5, like the ERROR answer after it, leaves the host view without a child.
        assertNull(ad("normal", "903"));
        TTAdSdk.setNextAnswer(TTAdSdk.Answer.ERROR);
        assertNull(ad("normal", "904"));
    }
}
