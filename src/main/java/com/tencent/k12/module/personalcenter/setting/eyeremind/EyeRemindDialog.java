/*
 * Eye-protection reminder dialog built from dialog_protect_eyes; its OK button is wired to
 * OkClickListener, which dismisses it and then calls the OnClickListener given to the constructor.
 */
package com.tencent.k12.module.personalcenter.setting.eyeremind;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class EyeRemindDialog extends BaseDialog {
    OnClickListener listener;

    public EyeRemindDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_protect_eyes);
        Window window = getWindow();
        // A transparent (0x00000000) window background, so only what the layout draws is visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back presses and outside touches cannot close it; only the OK button or
        // EyesProtectController.stopTimer dismisses it.
        setCancelable(false);

        View okBtn = findViewById(R.id.protect_eye_ok_btn);
        okBtn.setOnClickListener(new OkClickListener(this));
    }

    public interface OnClickListener {
        void onClicked();
    }
}
