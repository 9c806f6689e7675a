/*
 * Checks what WXEntryActivity and WXPayEntryActivity produce for each callback, using the
 * example's fromWeChat, deliver and extras helpers. Results come from two places: the broadcasts
 * Robolectric records on the application, and the static UzWx.miniToApp page callback. Each test
 * gets a fresh application, so the broadcast list starts empty. Only the mini-program test sets
 * miniToApp, and it leaves the field null.
 */
package com.solnotec.app.wxapi;

import static com.solnotec.app.wxapi.WeChatCallbackExample.deliver;
import static com.solnotec.app.wxapi.WeChatCallbackExample.extras;
import static com.solnotec.app.wxapi.WeChatCallbackExample.fromWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryActivitiesTest {

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /**
     * Asserts exactly one broadcast, on the given action and limited to the app's package, and
     * returns its extras. Map equality compares entries only, so a Map.of can check them.
     */
    private static Map<String, Object> onlyBroadcast(String action) {
        assertEquals(1, broadcasts().size());
        Intent sent = broadcasts().get(0);
        assertEquals(action, sent.getAction());
        assertEquals("com.solnotec.app", sent.getPackage());
        return extras(sent);
    }

    @Test
    public void loginBroadcastsTheCodeAndFinishes() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.errStr = "ok";
        login.code = "auth-code";
        Activity activity = deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, login));

        // type is the response's command type: 1 for this auth response, 2 for the share below.
        // msg carries errStr, and errCode keeps its default 0.
        assertEquals(Map.of("errCode", 0, "type", 1, "msg", "ok", "code", "auth-code"),
                onlyBroadcast("com.solnotec.app.weixinshare"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledShareBroadcastsOnlyTheCommonFields() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        share.errStr = "cancelled";
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, share));

        // -2 is ERR_USER_CANCEL; unlike the login broadcast, no code key appears.
        assertEquals(Map.of("errCode", -2, "type", 2, "msg", "cancelled"),
                onlyBroadcast("com.solnotec.app.weixinshare"));
    }

    @Test
    public void miniProgramLaunchCarriesExtMsg() {
        WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
        launch.extMsg = "{\"order\":1}";
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, launch));

        assertEquals("{\"order\":1}", onlyBroadcast("com.solnotec.app.weixinshare").get("extMsg"));
    }

    @Test
    public void appLaunchFromMiniProgramReachesThePageCallbackOnly() {
        List<String> delivered = new ArrayList<>();
        UzWx.miniToApp = new UZModuleContext() {
            @Override
            public void success(JSONObject ret, boolean delete) {
                delivered.add(ret + " delete=" + delete);
            }
        };
        ShowMessageFromWX.Req open = new ShowMessageFromWX.Req();
        // An app-extend message's extInfo reaches the callback as app_params, with delete false.
        open.message = new WXMediaMessage(new WXAppExtendObject("id=7", (String) null));
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, open));
        assertEquals(List.of("{\"app_params\":\"id=7\"} delete=false"), delivered);

        // A text message is not an app launch, so the callback is not called.
        open.message = new WXMediaMessage(new WXTextObject("not an app launch"));
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, open));
        // With no callback set, the app launch is dropped without an exception, and the field
        // stays null for later tests.
        UzWx.miniToApp = null;
        open.message = new WXMediaMessage(new WXAppExtendObject("id=8", (String) null));
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, open));
        assertEquals(1, delivered.size());
        // None of these requests sent a broadcast.
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void cancelledPayBroadcastsTheErrCodeAndFinishes() {
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.errStr = "cancelled";
        Activity activity = deliver(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay));

        // The pay broadcast carries only errCode, on the .weixinpay action.
        assertEquals(Map.of("errCode", -2), onlyBroadcast("com.solnotec.app.weixinpay"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reusedEntryActivitiesHandleTheNewerCallback() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "first";
        // setup() handles the first login; the same response object is then changed and resent.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, login)).setup();
        login.code = "second";
        Intent newer = fromWeChat(WXEntryActivity.class, login);
        entry.newIntent(newer);
        PayResp pay = new PayResp();
        ActivityController<WXPayEntryActivity> payEntry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, pay)).setup();
        // The first pay delivery had the default errCode 0; the newer one uses ERR_COMM, which is
        // -1.
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        Intent newerPay = fromWeChat(WXPayEntryActivity.class, pay);
        payEntry.newIntent(newerPay);
        shadowOf(Looper.getMainLooper()).idle();

        // Each activity's intent is now the newer one, so later getIntent calls see it.
        assertSame(newer, entry.get().getIntent());
        assertSame(newerPay, payEntry.get().getIntent());
        // Broadcasts are recorded in send order: first login, second login, first pay, newer pay.
        // So index 1 holds the second code and index 3 the -1.
        assertEquals("second", broadcasts().get(1).getStringExtra("code"));
        assertEquals(-1, broadcasts().get(3).getIntExtra("errCode", 0));
    }
}
