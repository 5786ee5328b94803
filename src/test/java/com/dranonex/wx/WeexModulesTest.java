package com.dranonex.wx;

import static com.dranonex.wx.WeexHostExample.module;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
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
public class WeexModulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) out.add(item.msg);
        ShadowLog.clear();
        return out;
    }

    @Test
    public void deviceInfoTakesTheDeviceIdOnlyWithPhonePermission() {
        Map<String, String> info = module(new device()).getInfo();
        assertEquals("1.0.0", info.get("versionName"));
        assertEquals("1", info.get("versionCode"));
        assertEquals("unknown", info.get("did"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(module(new device()).getInfo().get("did").startsWith("ks"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", module(new device()).getInfo().get("did"));
    }

    @Test
    public void locationIsTheMostAccurateOfTheEnabledProviders() {
        device device = module(new device());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(provider.equals("gps") ? 30.5 : 31);
            l.setLongitude(114.25);
            l.setAccuracy(provider.equals("gps") ? 5 : 50);
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
        assertEquals("0.0", device.getLoc().get("latitude"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals("30.5", device.getLoc().get("latitude"));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("31.0", device.getLoc().get("latitude"));
    }

    @Test
    public void umengSendsEventsAndGivesTheChannel() {
        umeng umeng = module(new umeng());
        umeng.event("open", "home");
        umeng.event("open", "");
        umeng.eventExt("buy", "{\"bid\":\"42\"}");
        umeng.eventDur("read", "{\"bid\":\"42\"}", 0);
        umeng.eventDur("read", "{\"bid\":\"42\"}", 30);
        assertEquals(List.of("event open home", "event open", "event buy {bid=42}", "eventValue read {bid=42} 30"), events());
        assertEquals("official", umeng.getChannel());
    }

    @Test
    public void umengEndsOnlyTheCurrentPage() {
        umeng umeng = module(new umeng());
        umeng.pageStart("a");
        umeng.pageStart("b");
        umeng.pageEnd("a");
        umeng.pageStart("");
        umeng.pageEnd("b");
        umeng.pageStart("c");
        assertEquals(List.of("pageStart a", "pageEnd a", "pageStart b", "pageEnd b", "pageStart c"), events());
    }

    @Test
    public void utilsToastSignUpdateAndExit() throws Exception {
        utils utils = module(new utils());
        utils.toast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("", utils.signParams(""));
        assertTrue(utils.signParams("page=1").matches("[0-9a-f]{32}"));
        assertNotEquals(utils.signParams("page=1"), utils.signParams("page=2"));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        try {
            utils.update(JSONObject.parseObject("{\"apkUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk\",\"desc\":\"fixes\",\"force\":true}"));
            Intent install = null;
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()));
            assertTrue(ShadowLog.getLogsForTag("UpdateBuilder").get(0).msg.contains("1.0.0, fixes, forced"));
        } finally {
            server.stop(0);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils.exitApp();
        assertTrue(activity.isFinishing());
    }
}
