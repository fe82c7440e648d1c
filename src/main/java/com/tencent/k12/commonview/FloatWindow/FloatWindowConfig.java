/*
 * Holds the window type, pixel format, flags, size, gravity and offset for a floating window, and
 * turns them into WindowManager.LayoutParams. Instances are made only through the nested Builder,
 * which creates one lazily on its first setter or on build(). The private constructor reads the
 * default display through the application context, so a config sized by no setter covers the full
 * display.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.tencent.k12.kernel.AppRunTime;

public class FloatWindowConfig {
	private int type = WindowManager.LayoutParams.TYPE_APPLICATION;
	private int format = PixelFormat.TRANSLUCENT;
	/**
	 * Builder.setFlags ORs into this value rather than replacing it, so this flag is set in every
	 * config.
	 */
	private int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM; // default
	/**
	 * Stays 0 only when the window service is unavailable; otherwise the constructor sets it to
	 * the display width.
	 */
	private int width = 0; // default, see constructor
	private int height = 0;
	private int gravity = Gravity.CENTER;	// default
	private int x = 0;
	private int y = 0;

	private FloatWindowConfig() {
		/**
		 * default:
		 */
		WindowManager wm = (WindowManager) AppRunTime.getInstance().getApplication().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		if(wm == null) {
			return;
		}
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}

	/**
	 * Each call returns a new params object, so changing it does not touch the config.
	 */
	public WindowManager.LayoutParams generateLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = type;
		params.format = format;
		params.flags = flags;
		params.width = width;
		params.height = height;
		params.x = x;
		params.y = y;
		params.gravity = gravity;
		return params;
	}

	/**
	 * Every setter writes into the same lazily created config, and build() returns that same
	 * instance. A setter called after build() still changes the returned config, and reusing one
	 * Builder hands out a shared object.
	 */
	public static class Builder {
		private FloatWindowConfig mConfig = null;

		public Builder setType(int type) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.type = type;
			return this;
		}

		public Builder setFormat(int format) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.format = format;
			return this;
		}

		public Builder setFlags(int flags) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			// Example: the default FLAG_ALT_FOCUSABLE_IM ORed with FLAG_NOT_TOUCH_MODAL leaves
			// both set; the builder cannot clear a flag.
			mConfig.flags |= flags;
			return this;
		}

		public Builder setGravity(int gravity) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.gravity = gravity;
			return this;
		}

		public Builder setWidth(int width) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.width = width;
			return this;
		}

		public Builder setHeight(int height) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.height = height;
			return this;
		}

		public Builder setX(int x) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.x = x;
			return this;
		}

		public Builder setY(int y) {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			mConfig.y = y;
			return this;
		}

		public FloatWindowConfig build() {
			if(mConfig == null) {
				mConfig = new FloatWindowConfig();
			}
			return mConfig;
		}
	}
}
