/*
 * Stand-in for the APICloud WeChat pay module's Util, which no registry serves: getAppId hands on
 * to the WeChat module's, since both read the same app id.
 */
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

public class Util {

	public static String getAppId(Context context) {
		return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
	}
}
