/*
 * Receives WeChat payment results, rebroadcasts the error code to this app, then closes. The SDK
 * parses each incoming intent and calls back onResp, and requests are ignored.
 */
package com.solnotec.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mWxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		String appId = Util.getAppId(getApplicationContext());
		
		mWxApi = WXAPIFactory.createWXAPI(this, appId);
        mWxApi.handleIntent(getIntent(),this);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses the api built in onCreate, so a new intent is parsed the same way as the
        // launching one.
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.e("wxPay", String.valueOf(resp.errCode));
		Log.e("wxPay", String.valueOf(resp.errStr));
		
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		// Only errCode is sent, under the package name plus .weixinpay, and setPackage keeps
		// delivery inside this app.
		intent.setAction(getPackageName() + ".weixinpay");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		
		finish();
	}
	
}
