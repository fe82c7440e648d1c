/*
 * Shows a small tip window near the top of the screen that either opens the study-report page or
 * closes. The constructor inflates the content and sets the window flags, and show() positions the
 * window. jumpAndDismiss opens pageUrl and then cancels; dismissDialog only cancels.
 */
package com.tencent.k12.module.courselesson;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;

public class CourseStudyReportDialog extends Dialog {

    private Window mWindow;
    private String pageUrl;
    private ImageView closeButton;
    private Context context;

    public CourseStudyReportDialog(Context context, String url) {
        super(context, R.style.course_study_report_dialog);
        pageUrl = url;
        this.context = context;
        initView();
        initWindow();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_study_report_tip, null);
        view.setOnClickListener(new StudyReportCloseClickListener(this));
        setContentView(view);
        this.closeButton = view.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(new StudyReportConfirmClickListener(this));
    }

    private void initWindow() {
        mWindow = getWindow();
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, while
        // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

    }

    final void jumpAndDismiss() {
        // The page opens before cancel, which dismisses the dialog and fires any cancel listener.
        LocalUri.openPage(pageUrl);
        cancel();
    }

    final void dismissDialog() {
        cancel();
    }

    @Override
    public void show() {
        // Geometry is applied right before super.show(): an x offset of 18 dp, a y offset of the
        // status-bar height plus 36 dp, and a 210 × 68 dp box anchored to the top.
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.x = Utils.dp2px(18);
        int statusBarHeight = MiscUtils.getStatusBarHeight(context);
        attributes.y = statusBarHeight + Utils.dp2px(36);
        attributes.width = Utils.dp2px(210);
        attributes.height = Utils.dp2px(68);
        mWindow.setAttributes(attributes);
        mWindow.setGravity(Gravity.TOP);

        super.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_OUTSIDE here keeps an outside touch from reaching Dialog.onTouchEvent,
        // so it does not cancel the tip.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
