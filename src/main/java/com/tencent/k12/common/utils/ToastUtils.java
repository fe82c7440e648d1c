/*
 * Shows toasts with custom layouts, created from the application context. Each static slot holds
 * the last toast of its kind, so a new toast first cancels the previous one. The network-error
 * toast has its own slot. The plain-center, full-width-center and top variants all share
 * centerToast, so each one replaces any other.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;

public class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static Toast networkErrorToast;
    private static Toast centerToast;

    public static void showNetworkErrorToast() {
        final Context _context = AppRunTime.getInstance().getApplication()
                .getApplicationContext();
        // The layout is inflated with no parent because the Toast itself hosts the view.
        View view = LayoutInflater.from(_context).inflate(R.layout.layout_network_info, null);
        
        // Cancelling the earlier toast stops repeated errors from queuing up several identical
        // toasts.
        if (networkErrorToast != null) {
            networkErrorToast.cancel();
        }
        
        networkErrorToast = new Toast(_context);
        networkErrorToast.setView(view);
        networkErrorToast.setDuration(Toast.LENGTH_SHORT);
        // The toast is pinned to the top edge and stretched across the full width, with no
        // offsets.
        networkErrorToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
        networkErrorToast.show();
        LogUtils.d(TAG, "showNetworkErrorToast");
    }

    /**
     * 居中显示toast
     * 
     * @param text
     *            文本
     */
    public static void showCenterToast(String text) {
        // Cancelling first means only the newest text is visible, instead of a queue of short
        // toasts.
        if (centerToast != null) {
            centerToast.cancel();
        }
        final Context _context = AppRunTime.getInstance().getApplication()
                .getApplicationContext();
        View view = LayoutInflater.from(_context).inflate(R.layout.layout_toast, null);
        TextView tvCenterToast = (TextView) view.findViewById(R.id.tv_center_toast);
        tvCenterToast.setText(text);

        centerToast = new Toast(_context);
        centerToast.setView(view);
        centerToast.setDuration(Toast.LENGTH_SHORT);
        centerToast.setGravity(Gravity.CENTER , 0, 0);
        centerToast.show();
        LogUtils.d(TAG, text);
    }

    /**
     * Unlike the single-argument version, this one uses layout_center_toast with view tv_toast, a
     * long duration and full-width vertical centering.
     */
    public static void showCenterToast(String text, Boolean isFreshMade){
        if (centerToast != null) {
            centerToast.cancel();
        }
        final Context _context = AppRunTime.getInstance().getApplication()
                .getApplicationContext();
        View view = LayoutInflater.from(_context).inflate(R.layout.layout_center_toast, null);
        TextView tvCenterToast = (TextView) view.findViewById(R.id.tv_toast);
        tvCenterToast.setText(text);
        centerToast = new Toast(_context);
        centerToast.setView(view);
        centerToast.setDuration(Toast.LENGTH_LONG);
        centerToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        centerToast.show();
        LogUtils.d(TAG, text);

    }
    /**
     * 居中显示toast
     *
     * @param resId
     *            文本
     */
    public static void showCenterToast(@StringRes int resId) {
    	// The string resource is resolved through MiscUtils.getString, and the text then goes to
    	// the plain center-toast version.
    	showCenterToast(MiscUtils.getString(resId));
    }
    
    /**
     * Uses the same layout and long duration as the full-width center version but pins the toast
     * to the top. Because it shares the centerToast slot, it cancels any center toast that is
     * showing.
     */
    public static void showTopToast(String text) {
        if (centerToast != null) {
            centerToast.cancel();
        }
        final Context _context = AppRunTime.getInstance().getApplication()
                .getApplicationContext();
        View view = LayoutInflater.from(_context).inflate(R.layout.layout_center_toast, null);
        TextView tvCenterToast = (TextView) view.findViewById(R.id.tv_toast);
        tvCenterToast.setText(text);
        centerToast = new Toast(_context);
        centerToast.setView(view);
        centerToast.setDuration(Toast.LENGTH_LONG);
        centerToast.setGravity(Gravity.TOP| Gravity.FILL_HORIZONTAL, 0, 0);
        centerToast.show();
        LogUtils.d(TAG, text);
    }
}
