/*
 * Receives WeChat SDK callbacks for this app and passes them on. The SDK parses each incoming
 * intent and calls back onReq or onResp on this activity. A request that carries app extension
 * info becomes JSON and goes to the static UzWx.miniToApp callback when one is set. A response is
 * copied into a broadcast that stays inside this package, logged by its error code, and then the
 * activity closes itself.
 */
package com.solnotec.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = Util.getAppId(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, appId, false);
        // The SDK dispatches the launching intent to onReq or onResp here, so api must be built
        // first; onNewIntent reuses the same instance.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest delivery before the
        // SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        try {
            if (null == req) return;
            // Any other request type, or a message without an app extension object, throws here or
            // below; the catch swallows it, so nothing is reported.
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            if (null == showReq) {
                return;
            }

            WXMediaMessage wxMsg = showReq.message;
            WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
            String extInfo = obj.extInfo;
            JSONObject result = new JSONObject();
            result.put("app_params", extInfo);
            if (UzWx.miniToApp != null) {
                UzWx.miniToApp.success(result, false);
            }
        }
        catch (Exception e) {}
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);

        // Only auth responses add code, and only mini program launch responses add extMsg. Other
        // types carry just errCode, type and msg.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        }

        intent.setAction(getPackageName() + ".weixinshare");
        // Restricting the broadcast to this package keeps the result among this app's own
        // receivers for the weixinshare action.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.v(TAG, "发送成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.v(TAG, "发送取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.v(TAG, "发送被拒绝");
                break;
            default:
                Log.v(TAG, "发送返回");
                break;
        }
        // The activity closes after every response whatever its error code, because the switch
        // above only logs.
        finish();
    }
}
