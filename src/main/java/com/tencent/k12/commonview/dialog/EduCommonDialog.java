/*
 * Framed dialog with a bottom close button; content views go into an inner layout of a shared
 * frame. The constructor inflates the frame once. Later setContentView(View) calls append to that
 * inner layout rather than replacing the window content. The close button and the back key both
 * call clickCloseBtn, an empty hook for subclasses.
 */
package com.tencent.k12.commonview.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.k12.R;

/**
 * 通用的弹框
 */
public class EduCommonDialog extends BaseDialog {

    private static final String TAG = "EduCommonDialog";

    protected View mRootView;

    private LinearLayout mContentView;

    private ImageView mCloseIv;

    public EduCommonDialog(@NonNull Context context) {
        super(context, R.style.CouponDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mRootView = View.inflate(context, R.layout.dlg_common_frame, null);

        mContentView = (LinearLayout) mRootView.findViewById(R.id.dlg_content_layout);
        // Calls super here because the overridden setContentView would try to add the frame into
        // its own child.
        super.setContentView(mRootView);

        mCloseIv = (ImageView) mRootView.findViewById(R.id.dlg_bottom_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the hook, so the hook sees an already dismissed dialog.
                dismiss();
                clickCloseBtn();
            }
        });
    }

    @Override
    public void setContentView(View view) {
        if (view != null) {
            mContentView.addView(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The hook runs before super handles the key, so the default back-key behavior still
            // follows.
            clickCloseBtn();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭按钮的可见性
     * @param visibility
     */
    public void setCloseIvVisible(int visibility) {
        mCloseIv.setVisibility(visibility);
    }

    /**
     * 点击关闭按钮
     */
    protected void clickCloseBtn() {

    }
}
