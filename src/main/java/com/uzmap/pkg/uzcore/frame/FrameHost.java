/*
 * Declares, with no behavior of its own, what a frame host must accept: intents, window and page
 * listeners, modules, event handlers and options. It also covers lifecycle calls named onStart,
 * onResume, onPause and onStop, visibility and loading flags, URL loading and animations. Callers
 * depend only on this interface, so an implementation must provide every one of these methods.
 */
package com.uzmap.pkg.uzcore.frame;

import android.content.Intent;
import android.view.animation.Animation;

import com.uzmap.pkg.uzcore.ContentView;
import com.uzmap.pkg.uzcore.PageView;
import com.uzmap.pkg.uzcore.WindowListener;
import com.uzmap.pkg.uzcore.uzmodule.ModuleHost;
import com.uzmap.pkg.uzcore.uzmodule.args.EventArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.FeatureArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.ModuleArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.OptionsArgs;
import com.uzmap.pkg.uzkit.data.ResultData;

import java.util.List;

public interface FrameHost {
	
	void updateState(int x, boolean anim);
	
	void handleIntent(Intent i);
	
	void setWindowListener(WindowListener listener);
	
	void setPageListener(ContentView listener);
	
	void addModule(ModuleArgs module);

	void setEventHandler(EventArgs handler);
	
	void setOptions(OptionsArgs options);
	
	void setModuleContext(ModuleHost ctxt);
	
	void setData(Object data);
	
	void startActivityForName(String clsName, Intent intent, int type);
	
	void callback(boolean x, ResultData rs);
	
	void setResult(boolean x, String key);
	
	void addFeatures(FeatureArgs... features);
	
	/**
	 * addWidget and removeWidget report their outcome as a boolean, keyed by an id and the
	 * PageView involved.
	 */
	boolean addWidget(String id, PageView view);
	
	String getTitle();

	void loadUrl(String url);
	
	boolean removeWidget(String id, PageView view);
	
	void bringToFront();
	
	boolean hasFlag(int flag);
	
	FrameHost findFrame(String name);
	
	void release();
	
	void setLoading(boolean loading);
	
	void setHidden(boolean hidden);
	
	boolean checkFlag(int flag);
	
	String getUrl();
	
	void onResume();
	
	void setStatus(int status);
	
	void onPause();
	
	void setLevel(int level);
	
	void onStop();
	
	boolean canHandle(int code);
	
	void onStart();
	
	void refresh();
	
	void reload();
	
	boolean isActive();
	
	boolean isVisible();
	
	ContentView getContentView();
	
	void clearCache();
	
	int getIndex();
	
	boolean isReady();
	
	void stop();
	
	void setAnimation(Animation anim);
	
	void startAnimation(Animation anim);
	
	String getTag();
	
	/**
	 * getParent and getChildren link a host to the FrameHost above it and to the ChildFrame list
	 * below it, and findFrame looks up another host by name.
	 */
	FrameHost getParent();
	
	boolean isFinished();
	
	List<ChildFrame> getChildren();
	
	void dispose();
}
