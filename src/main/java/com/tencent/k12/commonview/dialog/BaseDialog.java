/*
 * Dialog base that ties each instance to its Context's dialog registry and guards show and dismiss
 * against a finishing or destroyed Activity. Every constructor calls init, which registers the
 * dialog when the Context implements IDialogRegister. dismiss unregisters through uninit unless
 * release has set mIsNormalDismiss first. show unwraps one ContextThemeWrapper level to find the
 * Activity, and both methods log the window errors they catch instead of throwing them.
 */
package com.tencent.k12.commonview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.tencent.k12.common.utils.LogUtils;

public class BaseDialog extends Dialog {

    private static final String TAG = "BaseDialog";
    /**
     * Kept so uninit can reach the same registry; uninit clears it, after which dismiss no longer
     * finds an Activity and dismisses without the state check.
     */
    private Context mContext = null;
    private boolean mIsNormalDismiss = false; //当前的dismiss是自己手动释放的，而非window销毁触发的release

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * 标记为手动释放并取消弹窗
     */
    public void release() {
        // Set before cancel because cancel goes through dismiss, which reads this flag to skip
        // uninit.
        mIsNormalDismiss = true;
        cancel();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        if (context instanceof IDialogRegister) {
            ((IDialogRegister) context).registerDialog(this);
        } else {
            LogUtils.e(TAG, "context is not BaseActivity");
        }
    }

    private void uninit() {
        if (null != mContext && mContext instanceof IDialogRegister) {
            ((IDialogRegister) mContext).unregisterDialog(this);
        } else {
            LogUtils.e(TAG, "context is not BaseActivity");
        }
        mContext = null;
    }

    @Override
    public void dismiss() {
        try {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                // Activity.isDestroyed only exists from API 17, so older devices check finishing
                // alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        super.dismiss();
                    }
                } else if (!activity.isFinishing()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (IllegalArgumentException ex){
            LogUtils.k(TAG, ex.getMessage());
        }

        if (!mIsNormalDismiss) {
            uninit();
        }
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // getContext can return a theme wrapper rather than the Activity; only one wrapper level
        // is peeled off, and any other context leaves the dialog unshown.
        if (!(context instanceof Activity)) {
            if (!(context instanceof ContextThemeWrapper)) {
                return;
            }
            context = ((ContextThemeWrapper) context).getBaseContext();
            if (!(context instanceof Activity)) {
                return;
            }
        }
        Activity activity = (Activity) context;
        try{
            if(!activity.isFinishing()){
                super.show();
            }
        }catch (Exception e){
            LogUtils.d(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
