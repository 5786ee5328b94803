/*
 * Checks that MainActivity's bridge channel answers from state built at start: the bid from the
 * splash's launch uri, the newest callback broadcast, and the client id delivered by
 * GetuiIntentService. It also checks the push info that a start on each manufacturer produces.
 * fromSplash yields the intent that the splash starts, and call plays Dart's side by invoking the
 * channel and keeping whichever reply arrives.
 */
package com.dorvinix.read;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorvinix.read.bridge.FlutterBridge;
import com.dorvinix.read.callback.CallbackRegistrar;
import com.dorvinix.read.ext.GetuiIntentService;
import com.dranonex.wx.module.KSPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The intent with which the splash starts the main screen, permissions granted. */
    Intent fromSplash(String uri) {
        // The permissions are granted before setup, so the splash needs no dialog. The intent it
        // started is read right after setup, without advancing the looper.
        shadowOf(app).grantPermissions(new SplashActivity().permissions);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri))).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Dart's side of the bridge channel. */
    static Object call(MainActivity main, String method) {
        // The answer is read straight after invokeMethod, so only a reply given during the call is
        // seen; otherwise null comes back.
        Object[] answer = {null};
        main.getFlutterView().invokeMethod(FlutterBridge.CHANNEL, method, null, new MethodChannel.Result() {
            public void success(Object result) {
                answer[0] = result;
            }

            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    @Test
    public void bridgeAnswersTheBidOfTheLaunchUri() {
        Intent intent = fromSplash("dorvinix://read?bid=42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("42", call(main, "getBid"));
        // An unknown method reaches the default branch.
        assertEquals("notImplemented", call(main, "getBook"));
        Robolectric.buildActivity(MainActivity.class, intent).setup().destroy();
        main = Robolectric.buildActivity(MainActivity.class, fromSplash("dorvinix://read")).setup().get();
        // A uri without a bid gives the empty string, not null.
        assertEquals("", call(main, "getBid"));
    }

    @Test
    public void bridgeAnswersTheLatestCallbackValue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", call(main, "getCallbackValue"));
        // null is sent last and CallbackRegistrar drops it, so the answer stays at v2. Idling
        // after each broadcast delivers it before the next one is sent.
        for (String v : new String[]{"v1", "v2", null}) {
            app.sendBroadcast(new Intent(CallbackRegistrar.ACTION).putExtra("value", v));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("v2", call(main, "getCallbackValue"));
    }

    @Test
    public void bridgeAnswersThePushClientId() {
        Intent main = fromSplash("dorvinix://read?bid=1");
        // The first started service must exist but is not inspected; the next one is the delivery
        // aimed at GetuiIntentService.
        assertNotNull(shadowOf(app).getNextStartedService());
        Intent delivery = shadowOf(app).getNextStartedService();
        assertEquals(GetuiIntentService.class.getName(), delivery.getComponent().getClassName());
        // The delivery runs before MainActivity is built, so the id is stored before the bridge is
        // first asked. The second delivery, with "later", shows that a newer id replaces it.
        Robolectric.buildService(GetuiIntentService.class, delivery).create().startCommand(0, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(delivery.getStringExtra("clientId"), call(activity, "getClientId"));
        Robolectric.buildService(GetuiIntentService.class, delivery.putExtra("clientId", "later")).create().startCommand(0, 2);
        assertEquals("later", call(activity, "getClientId"));
    }

    Map<String, String> pushInfoAfterStartOn(String manufacturer) {
        // The map from getInstance is cleared, but the result is read through a new KSPush, so the
        // test passes only if both reach the same data.
        KSPush.getInstance().getPushInfo().clear();
        // Mixed-case "Huawei" still takes the push branch because ExtInitializer upper-cases the
        // manufacturer.
        ShadowBuild.setManufacturer(manufacturer);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return new KSPush().getPushInfo();
    }

    @Test
    public void huaweiTokenReachesKSPush() {
        Map<String, String> info = pushInfoAfterStartOn("Huawei");
        assertEquals("1", info.get("mobileVendor"));
        assertFalse(info.get("pushToken").isEmpty());
    }

    @Test
    public void otherManufacturerRequestsNoToken() {
        // Any manufacturer other than HUAWEI skips the switch, so nothing lands in the info.
        assertTrue(pushInfoAfterStartOn("Xiaomi").isEmpty());
    }
}
