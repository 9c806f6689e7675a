/*
 * Stand-in for the APICloud engine's handle on a page's script callback, which no registry serves.
 * There is no page here, so success only writes the result to the log.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

public class UZModuleContext {

	public void success(JSONObject ret, boolean delete) {
		Log.i("UZModuleContext", "success " + ret + ", delete " + delete);
	}
}
