/*
 * Shows a share picker dialog and reports the single choice through OnShareSelectedListener when
 * the dialog is dismissed. Tablets get a centered dialog, and phones get a bottom sheet as wide as
 * the display. showSelector resets the choice and wires the dismiss, close and item listeners. An
 * item click stores its ShareEnum in selected and dismisses the dialog; the dismiss listener then
 * reports the value and resets it to None. uninit detaches the listeners and drops the dialog,
 * context and listener, so no method may be used after it.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.BaseDialog;

/**
 * 分享选择框
 *
 */

public class ShareSelector {
    private Context context;
    BaseDialog dialog;
    OnShareSelectedListener listener;

    /**
     * None means the dialog closed without an item being picked, as after the close button or any
     * other dismissal.
     */
    ShareEnum selected = ShareEnum.None;

    public ShareSelector(Context context, OnShareSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        if (Utils.isTabletDevice(this.context)) {
            // 平板设备，使用对话框
            dialog = new BaseDialog(this.context, R.style.CustomDialogQui);
            dialog.setContentView(R.layout.dlg_select_share);
        } else {
            // 手机，使用底部弹出窗口
            dialog = new BaseDialog(this.context, R.style.SimpleDialog);
            dialog.setContentView(R.layout.dialog_select_share);
        }
        configureWindow();
    }

    private void configureWindow() {
        // 设置窗口位置和动画效果
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        if (Utils.isTabletDevice(context)) {
            lp.gravity = Gravity.CENTER;
        } else {
            lp.gravity = Gravity.BOTTOM;
            // Phones use the full display width so the bottom sheet spans the screen.
            lp.width = d.getWidth();
        }
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.ShareDialogAnimation);

    }

    public void uninit() {
        // The listeners are cleared before the dialog reference is dropped, because clearing needs
        // the dialog to find the views.
        dialog.setOnDismissListener(null);
        dialog.findViewById(R.id.share_select_close).setOnClickListener(null);
        clearItems();
        listener = null;
        dialog = null;
        context = null;
    }


    public void showSelector(CommonShare.ShareInfo shareInfo) {
        // shareInfo 暂未使用
        showSelector();
    }

    public void showSelector() {
        // 每一次显示出来都重置为None
        selected = ShareEnum.None;
        // A new dismiss listener is set on each show and replaces the previous one.
        dialog.setOnDismissListener(new ShareSelectorDismissListener(this));

        View closeView = dialog.findViewById(R.id.share_select_close);
        if (closeView != null) {
            closeView.setOnClickListener(new ShareSelectorCloseListener(this));
        }
        // An exception while binding or showing is only logged, and the selector then stays
        // hidden.
        try {
            bindItems();

            dialog.show();

        } catch (Exception e) {
            LogUtils.e("showSelector", e.toString());
        }

    }

    private void bindItems() {
        setItemListener(R.id.share_select_item_qq);
        setItemListener(R.id.share_select_item_qzone);
        setItemListener(R.id.share_select_item_wx);
        setItemListener(R.id.share_select_item_friends);
        setItemListener(R.id.share_select_item_copylink);

    }

    private void clearItems() {
        clearItemListener(R.id.share_select_item_qq);
        clearItemListener(R.id.share_select_item_qzone);
        clearItemListener(R.id.share_select_item_wx);
        clearItemListener(R.id.share_select_item_friends);
        clearItemListener(R.id.share_select_item_copylink);

    }

    private void clearItemListener(int id) {
        View itemView = dialog.findViewById(id);
        if (itemView != null) {
            itemView.setOnClickListener(null);
        }
    }

    private void setItemListener(int id) {
        View itemView = dialog.findViewById(id);
        if (itemView != null) {
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * This runs with the other field initializers before the constructor body, so the listener
     * exists by the time showSelector binds items. One instance is shared by all five items.
     */
    private View.OnClickListener itemClickListener = new ShareSelectorItemClickListener(this);

    public interface OnShareSelectedListener {
        void OnShareSelected(ShareEnum selected);
    }

    public enum ShareEnum {
        None, QQ, QZone, Wx, Friends, CopyLink, DeskTopShortCut
    }
}
