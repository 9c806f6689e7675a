/*
 * Simulates WeChat delivering each kind of SDK callback to the app's entry activities, and prints
 * what comes back. fromWeChat turns a response or request into a bundle, has MMessageActV2 start
 * the named entry class, and returns the intent Robolectric recorded. deliver then starts that
 * activity with the intent and drains the main looper. The test prints both outputs, the
 * broadcasts and the static UzWx.miniToApp page callback, for five callbacks in turn.
 */
package com.solnotec.app.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

/**
 * The start: plays WeChat's part, delivering each kind of callback to the entry activity that
 * Android starts for it, and the modules' part, printing each broadcast that comes back and what
 * reaches the page callback in UzWx.miniToApp. Run it with: mvn -q test -Dtest=WeChatCallbackExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackExample {

    /** The intent that WeChat's SDK sends the entry activity for a response or a request. */
    static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle message = new Bundle();
        // toBundle captures the fields now, so a caller may change the same response object and
        // send it again later.
        resp.toBundle(message);
        return send(entry, message);
    }

    static Intent fromWeChat(Class<? extends Activity> entry, BaseReq req) {
        Bundle message = new Bundle();
        req.toBundle(message);
        return send(entry, message);
    }

    /**
     * Both fromWeChat overloads meet here once their object is in the bundle.
     */
    private static Intent send(Class<? extends Activity> entry, Bundle message) {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK token pair rides in the same bundle as the serialised fields, so it arrives as
        // an extra of the started intent.
        message.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targeting this app's package and the given entry class makes the intent name exactly the
        // activity that deliver builds.
        args.targetPkgName = context.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = message;
        // Under Robolectric nothing actually starts; the start is only recorded on the
        // application's shadow, which getNextStartedActivity pops.
        MMessageActV2.send(context, args);
        // A copy: the SDK sends through a PendingIntent, whose one intent Robolectric updates in place.
        return new Intent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the entry activity with WeChat's intent, as Android does, and delivers what it sends. */
    static <T extends Activity> T deliver(Class<T> entry, Intent fromWeChat) {
        // setup() takes the activity through create, start and resume with WeChat's intent, so its
        // handling of the callback runs here.
        T activity = Robolectric.buildActivity(entry, fromWeChat).setup().get();
        // Running work posted during setup lets broadcasts and page callbacks reach their
        // listeners before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The intent must carry extras, since getExtras returns null otherwise; the TreeMap sorts keys
     * for a stable printout.
     */
    static TreeMap<String, Object> extras(Intent intent) {
        TreeMap<String, Object> extras = new TreeMap<>();
        for (String key : intent.getExtras().keySet()) {
            extras.put(key, intent.getExtras().get(key));
        }
        return extras;
    }

    @Test
    public void deliverEachCallback() {
        Context context = RuntimeEnvironment.getApplication();
        // These actions match those the companion tests expect: the package name plus .weixinshare
        // or .weixinpay.
        IntentFilter filter = new IntentFilter(context.getPackageName() + ".weixinshare");
        filter.addAction(context.getPackageName() + ".weixinpay");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                System.out.println("  broadcast " + intent.getAction() + " " + extras(intent));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        // miniToApp is a static field, so replacing it is how the test sees what reaches the page
        // callback.
        UzWx.miniToApp = new UZModuleContext() {
            @Override
            public void success(JSONObject ret, boolean delete) {
                System.out.println("  miniToApp " + ret + " delete=" + delete);
            }
        };

        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "081xYzAuthCode";
        System.out.println("login:");
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, login));

        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        share.errStr = "user cancelled";
        System.out.println("share:");
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, share));

        WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
        launch.extMsg = "{\"orderId\":\"42\"}";
        System.out.println("mini-program launch:");
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, launch));

        PayResp pay = new PayResp();
        // Pay responses go to WXPayEntryActivity, not WXEntryActivity.
        pay.errCode = BaseResp.ErrCode.ERR_COMM;
        System.out.println("pay:");
        deliver(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay));

        ShowMessageFromWX.Req open = new ShowMessageFromWX.Req();
        // The (String) null cast selects the WXAppExtendObject constructor taking extInfo and a
        // file path; extInfo is what the page callback receives.
        open.message = new WXMediaMessage(new WXAppExtendObject("page=detail&id=7", (String) null));
        System.out.println("app launch from a mini program:");
        deliver(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, open));
    }
}
