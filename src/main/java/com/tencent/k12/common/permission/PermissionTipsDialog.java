/*
 * Shows a permission explanation dialog with a title and body text, pinned to the top of the
 * screen at full width. A static field holds the dialog from the last showDialog call; each call
 * closes that dialog if it is still showing and builds a new one on the current Activity from
 * AppRunTime. dismissDialog closes the stored dialog and clears the field so it can be released.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;

public class PermissionTipsDialog extends BaseDialog {
    private TextView titleView;
    private TextView contentView;
    /**
     * Holds the most recent dialog from showDialog; it is null after dismissDialog.
     */
    private static PermissionTipsDialog instance;

    public static void showDialog(String title, String content) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // A new dialog is created on every call, so the text from an earlier dialog is never
        // reused.
        instance = new PermissionTipsDialog(AppRunTime.getInstance().getCurrentActivity());
        instance.setTitle(title);
        instance.setContent(content);
        instance.show();
    }

    public static void dismissDialog() {
        if(instance == null){
            return;
        }
        instance.dismiss();
        instance = null;
    }

    public PermissionTipsDialog(Context context) {
        super(context);
        // The views are inflated in the constructor, so setTitle and setContent can be called
        // right after construction.
        initView(context);
    }

    private void initView(final Context context) {
        View contentView = View.inflate(context, R.layout.dialog_permission_description, null);
        setContentView(contentView);
        titleView = (TextView) findViewById(R.id.title_tv);
        this.contentView = (TextView) findViewById(R.id.content_tv);

        Window window = getWindow();
        if (window != null) {
            // The top gravity plus MATCH_PARENT width and WRAP_CONTENT height give a full-width
            // banner at the top of the screen.
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes into the layout's own title view
     * instead of the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
