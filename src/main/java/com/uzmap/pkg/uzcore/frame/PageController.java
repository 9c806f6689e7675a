/*
 * Declares how pages, views and their argument objects are attached to and detached from a
 * controller. Most of this goes through overloads of attach and detach chosen by argument type.
 * executeModule, two child-list getters and close complete the contract.
 */
package com.uzmap.pkg.uzcore.frame;

import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.PageTarget;
import com.uzmap.pkg.uzcore.PageView;
import com.uzmap.pkg.uzcore.display.DisplayEvent;
import com.uzmap.pkg.uzcore.external.ScrollSupport;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.args.EventArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.FeatureArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.InterceptorArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.ListenerArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.PresenterArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.SourceArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.TargetArgs;
import com.uzmap.pkg.uzcore.uzmodule.args.WindowArgs;

import java.util.List;

public interface PageController {
	
	void addView(View child, ViewGroup.LayoutParams params, String tag, boolean fixed, boolean bringToFront);
	
	/**
	 * Java picks an overload at compile time from the declared argument types, so a null argument
	 * may need a cast to name the intended attach or detach.
	 */
	void attach(PageView page);
	
	void attach(PageView page, PresenterArgs presenter);
	
	void attach(PageView src, EventArgs target);
	
	void attach(PageView src, TargetArgs target);
	
	void attach(PageView src, ListenerArgs target);
	
	void attach(PageView src, SourceArgs target);
	
	void attach(PageView target, FeatureArgs feature);
	
	void attach(PageView page, String key, PageTarget target);
	
	void attach(PageView target, boolean bringToFront);
	
	void attach(DisplayEvent.Listener listener);

	void attach(ScrollSupport.Host scrollHost);
	
	void attach(WindowArgs target);
	
	void attach(InterceptorArgs interceptor);
	
	void attach(FeatureArgs target);
	
	void attach(String scrollListener);
	
	/**
	 * This attach alone returns a boolean, giving the caller an outcome that the void overloads do
	 * not.
	 */
	boolean attach(PageView wrapper, int index);
	
	List<ChildFrame> getChildViews();
	
	void detach(View view);
	
	void detach(PageView wrapper);
	
	void detach(PageView wrapper, EventArgs target);
	
	void detach(PageView wrapper, TargetArgs target);
	
	void detach(PageView wrapper, ListenerArgs target);
	
	void detach(FeatureArgs feature);
	
	void executeModule(int decId, PageView frameWrapper, UZModuleContext moduleContext);
	
	List<ChildFrame> getAllChildren();
	
	/**
	 * sync and unbind take the same PageView pairs with EventArgs or TargetArgs as attach and
	 * detach do, and reset takes the EventArgs pair.
	 */
	void sync(PageView target, EventArgs targetTo);
	
	void sync(PageView src, TargetArgs target);
	
	void unbind(PageView src, EventArgs targetFrom);
	
	void unbind(PageView src, TargetArgs targetFrom);
	
	void reset(PageView src, EventArgs target);
	
	void close();
}
