/*
 * Stand-in for the APICloud WeChat module, which no registry serves: only the page callback that
 * WXEntryActivity hands an app launch from a mini program to.
 */
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {

	public static UZModuleContext miniToApp;
}
