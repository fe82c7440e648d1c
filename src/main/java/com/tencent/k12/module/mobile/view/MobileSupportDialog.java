/*
 * Dialog with close and config buttons. Both buttons dismiss it and then notify the listener set
 * here, which the presenter replaces each time it shows the dialog.
 */
package com.tencent.k12.module.mobile.view;

import android.content.Context;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class MobileSupportDialog extends BaseDialog {

    public interface OnClickListener {
        void onConfigClicked();
        void onCloseClicked();
    }

    OnClickListener listener;

    public MobileSupportDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        this.initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_mobile_support);
        findViewById(R.id.btn_close).setOnClickListener(new SupportCloseListener(this));
        findViewById(R.id.btn_config).setOnClickListener(new SupportConfigListener(this));
    }

    /**
     * Only one listener is kept; a later call overwrites the earlier one.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
