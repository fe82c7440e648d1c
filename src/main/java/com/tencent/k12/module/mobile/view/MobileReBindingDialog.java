/*
 * Two-button confirmation dialog built from the rebinding layout. Each button first dismisses the
 * dialog and then calls the listener if one is set, so with no listener a click only dismisses.
 */
package com.tencent.k12.module.mobile.view;

import android.content.Context;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class MobileReBindingDialog extends BaseDialog {

    public interface OnClickListener {
        void onConfirmClicked();
        void onCancelClicked();
    }

    OnClickListener listener;

    public MobileReBindingDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        this.initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_mobile_rebinding);
        findViewById(R.id.btn_cancel).setOnClickListener(new ReBindingCancelListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ReBindingConfirmListener(this));
    }

    /**
     * Replaces any earlier listener; null is tolerated by both button handlers.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
