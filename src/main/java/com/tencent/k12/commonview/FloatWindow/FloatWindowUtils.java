/*
 * Adds and removes views as floating windows through the WindowManager of each view's own context.
 * Both add paths build their params from FloatWindowConfig. Any exception, such as the one for
 * adding a view that is already attached, is only printed, so callers get no sign that the window
 * did not appear or go away.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatWindowUtils {
	public static void showCenterFloatWindow(final View centerView) {
		try {
			WindowManager wm = (WindowManager) centerView.getContext().getSystemService(Context.WINDOW_SERVICE);
			// Only the size is set here; every other field keeps its default, including
			// Gravity.CENTER and TYPE_APPLICATION.
			FloatWindowConfig config = new FloatWindowConfig.Builder()
					.setWidth(wm.getDefaultDisplay().getWidth())
					.setHeight(wm.getDefaultDisplay().getHeight())
					.build();
			wm.addView(centerView, config.generateLayoutParams());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void removeFloatWindow(View view) {
		try {
			WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
			// removeViewImmediate detaches the view synchronously, so its onDetachedFromWindow
			// runs before this call returns.
			wm.removeViewImmediate(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showFloatWindow(View view, FloatWindowConfig config) {
		// A null view or config returns silently.
		if(!(config != null && view != null) )  {
			return;
		}

		try {
			WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.addView(view, config.generateLayoutParams());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
