/*
 * Turns the web view's vertical scroll offset into an action bar alpha for WebOpenUrlActivity and
 * starts the show or hide animation. On Lollipop and later it also switches the status bar between
 * transparent and white.
 */
package com.tencent.k12.module.webapi;

import android.os.Build;
import android.view.View;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import org.json.JSONObject;

class WebOpenUrlScrollChangeListener implements EduWebView.OnScrollChangeListener {

    final WebOpenUrlActivity mActivity;

    WebOpenUrlScrollChangeListener(WebOpenUrlActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onScrollChange(View v, int l, int t, int oldl, int oldt) {
        int defaultStatusToolbarHeight = 48;
        float topheight = mActivity.shareActionBar.getScrollHeight();
        // 如果真的到顶了
        if (t <= 0) {
            // At or above the top, the status bar turns transparent, alpha resets to 0 and the bar
            // fades out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor(0x00000000);
            }
            mActivity.barAlpha = 0;
            mActivity.doActionBarAnim(false);
        } else {
            // A scroll height of 48 or less leaves no range to fade over, so the bar becomes
            // opaque as soon as the page scrolls.
            if (topheight <= defaultStatusToolbarHeight) {
                mActivity.barAlpha = 255;
            } else {
                // Alpha rises linearly over the scroll height above 48 dp. For example, with
                // topheight 148 on a screen where dp2px(100) is 300, t = 150 gives 150 * 255 / 300
                // = 127, and any t of 300 or more gives 255.
                mActivity.barAlpha = Math.min(255, t * 255 / Utils.dp2px(topheight - defaultStatusToolbarHeight));
            }
            // When both the previous and the new alpha are full, further scrolling returns here,
            // so the animation and the onScrollOverTop event stop repeating until the bar falls
            // below full.
            if (mActivity.scrollOffset >= 255 && mActivity.barAlpha >= 255) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.white));
            }
            mActivity.doActionBarAnim(true);

            if (mActivity.webView != null) {
                mActivity.webView.dispatchJsEvent("onScrollOverTop", new JSONObject(), new JSONObject());
            }
        }
        // The previous alpha is kept for the early return above; that return skips this line, so
        // scrollOffset stays at 255.
        mActivity.scrollOffset = mActivity.barAlpha;
    }
}
