/*
 * Bottom-sheet dialog shown after a long press on a web image, with entries for QQ friend, WeChat
 * friend, save image, QR code and cancel. The constructors inflate the layout and look up every
 * entry. Callers then pick a mode with setDiaLogStyle, attach click handlers through the setters,
 * and may reveal the QR code entry, which starts hidden. Only the cancel entry gets a handler
 * inside the dialog.
 */
package com.tencent.k12.module.webapi;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.tencent.k12.R;

/**
 * webview长按之后显示的dialog
 */

public class WebViewImageHelperDialog extends Dialog {
    private static final String TAG = "WebViewImageHelperDialog";
    private Context mContext;

    private LinearLayout mContentView;

    private TextView mQqFriendView;
    private TextView mWechatFriendView;
    private TextView mSaveImageView;
    private TextView mQrCodeView;
    private TextView mCancelView;

    /**
     * Modes for setDiaLogStyle: MODE_SEND_TO_FRIEND shows both share entries with the "send to
     * WeChat friend" label, and MODE_SHARE_TO_WECHAT hides the QQ entry and relabels the WeChat
     * one "share to WeChat".
     */
    public static final int MODE_SEND_TO_FRIEND = 0;
    public static final int MODE_SHARE_TO_WECHAT = 1;
    /**
     * Starts as MODE_SEND_TO_FRIEND, but the entries' visibility and labels only change when
     * setDiaLogStyle is called.
     */
    private int mDialogStyle = MODE_SEND_TO_FRIEND;

    /**
     * Uses the rateDialogTheme style; the second constructor accepts any theme resource.
     */
    public WebViewImageHelperDialog(@NonNull Context context) {
        super(context, R.style.rateDialogTheme);
        initView(context);
    }

    public WebViewImageHelperDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // The no-title feature must be requested before setContentView, or the window throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_webview_image, null, false);
        setContentView(mContentView);

        // Anchors the window to the bottom edge at full width and content height, so it appears as
        // a panel rising from the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog or pressing back closes it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mQqFriendView = (TextView) mContentView.findViewById(R.id.qqFriend);
        mWechatFriendView = (TextView) mContentView.findViewById(R.id.wechatFriend);
        mSaveImageView = (TextView) mContentView.findViewById(R.id.saveImage);
        mQrCodeView = (TextView) mContentView.findViewById(R.id.qrCode);
        mCancelView = (TextView) mContentView.findViewById(R.id.cancel);

        // The other entries stay inert until a setter gives them a listener.
        mCancelView.setOnClickListener(new DialogCancelClickListener(this));

        // The QR code entry is hidden by default, so callers must call showQrcodeView to offer it.
        hideQrcodeView();
    }

    /**
     * Values other than the two modes are stored but change no view, so the previous visibility
     * and labels remain.
     */
    public void setDiaLogStyle(int type) {
        this.mDialogStyle = type;
        if (mDialogStyle == MODE_SHARE_TO_WECHAT) {
            mQqFriendView.setVisibility(View.GONE);
            mWechatFriendView.setText("分享到微信");
        } else if (mDialogStyle == MODE_SEND_TO_FRIEND) {
            mQqFriendView.setVisibility(View.VISIBLE);
            mWechatFriendView.setText("发送给微信好友");
        }
    }

    public void hideQrcodeView() {
        if (mQrCodeView != null) {
            mQrCodeView.setVisibility(View.GONE);
        }
    }

    public void showQrcodeView() {
        if (mQrCodeView != null) {
            mQrCodeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each setter ignores a null listener rather than clearing the old one, so a handler, once
     * set, cannot be removed through these setters.
     */
    public void setClickQQFriendListener(View.OnClickListener listener) {
        if (listener != null && mQqFriendView != null) {
            mQqFriendView.setOnClickListener(listener);
        }
    }

    public void setClickWechatFriendListener(View.OnClickListener listener) {
        if (listener != null && mWechatFriendView != null) {
            mWechatFriendView.setOnClickListener(listener);
        }
    }

    public void setClickSaveImageListener(View.OnClickListener listener) {
        if (listener != null && mSaveImageView != null) {
            mSaveImageView.setOnClickListener(listener);
        }
    }

    public void setClickQrcodeListener(View.OnClickListener listener) {
        if (listener != null && mQrCodeView != null) {
            mQrCodeView.setOnClickListener(listener);
        }
    }
}
