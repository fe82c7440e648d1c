/*
 * Drives the device-check screen by wiring the activity's clicks and the "DeviceCheckEvent" bus to
 * DeviceCheckCenter, which swaps the check pages. Construction reads the intent to decide whether
 * the user came from a classroom; if not, it hides the enter-classroom button. It also puts that
 * flag into every report and logs a page view. The camera preview is stopped and restarted only
 * while the camera page shows, and onDestroy removes pending runnables and unregisters the
 * observer. exitPage finishes the activity and opens the live-course page with a device-check
 * flag.
 */
package com.tencent.k12.module.devicecheck;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.devicecheck.Utils.CameraUtils;
import com.tencent.k12.module.studygroup.group.view.preEnter.PermissionApplyHelper;

public class DeviceCheckPresenter {
    private static final String TAG = "DeviceCheckPresenter";
    /**
     * Holds the last page URL captured at construction; exitPage overwrites it with the rebuilt
     * live-course URL.
     */
    private String url;
    DeviceCheckActivity activity;
    DeviceCheckCenter checkCenter;
    private EventObserver eventObserver;
    private Boolean inClassroom;
    DeviceCheckActivity.ActionClickListener actionClickListener;
    private EduSession.RequestInfo requestInfo;
    PermissionApplyHelper permissionHelper;
    private int lastCheckType;


    public DeviceCheckPresenter(DeviceCheckActivity activity, Intent intent) {
        eventObserver = new PresenterEventObserver(this);
        actionClickListener = new ActivityButtonClickListener(this);
        this.activity = activity;
        permissionHelper = new PermissionApplyHelper(this.activity);
        url = LocalUri.getLastUrlFormat();
        this.activity.setActionClickListener(actionClickListener);
        inClassroom = getIsInClassroom(intent);
        // Only users arriving from settings lose the enter-classroom button.
        if (!inClassroom) {
            this.activity.enterClassroomTv.setVisibility(View.GONE);
        }
        checkCenter = new DeviceCheckCenter(this.activity, this.activity.baseContent, this.activity.checkProcess);
        checkCenter.setInClassroom(inClassroom);
        EventMgr.getInstance().addEventObserver("DeviceCheckEvent", eventObserver);
        // The flag is set before the page-view report, so that report and every later
        // DeviceCheckReport.report call carry it.
        DeviceCheckReport.ext = String.valueOf(inClassroom);
        DeviceCheckReport.report("device_probing_process", "pageview", "", "", "", "");
    }

    private String buildDeviceCheckUrl(String url) {
        if (TextUtils.isEmpty(url) || url.indexOf('?') == -1) {
            EduLog.e(TAG, "LocalUri.getLastUrlFormat: %s", LocalUri.getLastUrlFormat());
            return null;
        }
        String newUrlParam = url.substring(url.indexOf('?'));
        return "livecourse" + newUrlParam + "&devicecheck=" + 2;
    }

    /**
     * A positive number in the "isfromsetting" extra means the page was opened from settings,
     * which gives false. A value of 0 or less, including the default 0, counts as in-classroom.
     * For example, "1" gives false.
     */
    public boolean getIsInClassroom(Intent intent) {
        String userRole = IntentUtils.safeGetStringFromIntent("isfromsetting", intent);
        int role = Utils.parseInt(userRole, 0);
        return role > 0 ? false : true;
    }

    final void exitPage() {
        if (activity == null) {
            return;
        }
        // The activity finishes before the URL is built, so a null URL just closes the page.
        activity.finish();
        url = buildDeviceCheckUrl(url);
        if (url != null) {
            LocalUri.openPage(url);
        }
    }

    public void onResume() {
        if (checkCenter == null) {
            return;
        }
        // Only the camera page needs its preview restarted; checkType is 0 while the home view
        // shows.
        if (checkCenter.checkType == DeviceCheckCenter.TYPE_CAMERA && checkCenter.cameraCheckView != null) {
            CameraUtils.startPreview();
        }
    }

    public void onDestroy() {
        releaseCheckViews();
        EventMgr.getInstance().delEventObserver("DeviceCheckEvent", eventObserver);
    }

    /**
     * Removes the pending runnables of the microphone and network views; the camera is handled
     * through onPause and onResume instead.
     */
    final void releaseCheckViews() {
        if (checkCenter == null) {
            return;
        }
        if (checkCenter.microphoneView != null) {
            checkCenter.microphoneView.removeRunnable();
        }
        if (checkCenter.networkCheckView != null) {
            checkCenter.networkCheckView.removeRunnable();
        }

    }

    public void onPause() {
        if (checkCenter == null) {
            return;
        }
        if (checkCenter.checkType == DeviceCheckCenter.TYPE_CAMERA && checkCenter.cameraCheckView != null) {
            CameraUtils.stopPreview();
        }
    }

    /**
     * Builds a two-button error dialog that closes on an outside touch; the button behaviour is in
     * PopupYesClickListener and PopupNoClickListener, which receive the dialog.
     */
    final void showErrorDialog(String content) {
        EduCustomizedDialog builder = DialogUtil.createFullyCustomizedDialog(this.activity, R.layout.dialog_classroom_error);
        builder.setCanceledOnTouchOutside(true);
        TextView contentTv = (TextView) builder.findViewById(R.id.contentTv);
        contentTv.setText(content);
        TextView sureBt = (TextView) builder.findViewById(R.id.sureTv);

        sureBt.setText("确定");

        TextView cancelBt = (TextView) builder.findViewById(R.id.cancelTv);
        cancelBt.setText("取消");
        sureBt.setOnClickListener(new PopupYesClickListener(this, builder));
        cancelBt.setOnClickListener(new PopupNoClickListener(this, builder));
        builder.show();
    }

    final void showHomeView() {
        if (activity == null || checkCenter == null) {
            return;
        }
        // Resetting checkType to 0 keeps onResume and onPause away from the camera preview while
        // the home view shows.
        checkCenter.checkType = 0;
        activity.homeView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
        activity.btnBack.setBackgroundResource(R.drawable.icon_device_check_back_btn);
        RelativeLayout.LayoutParams btnBackLayoutParam = (RelativeLayout.LayoutParams) activity.btnBack.getLayoutParams();
        // The back button is resized to 44dp square by editing its existing layout params in
        // place.
        btnBackLayoutParam.width = Utils.dp2px(44);
        btnBackLayoutParam.height = Utils.dp2px(44);
        checkCenter.initProcess();
        releaseCheckViews();
    }

    private void onCheckTypeChanged(int checkType) {
    }
}
