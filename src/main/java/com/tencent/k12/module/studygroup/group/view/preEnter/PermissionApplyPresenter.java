/*
 * Drives the permission screen. On each resume, checkPermissions queries the camera and microphone
 * through PermissionApplyHelper and updates the two labels and success icons. Missing permissions
 * are requested automatically only on the first check recorded in preferences. Once both are held,
 * it finishes the activity and, unless the source type is 1, opens the built livecourse URL. The
 * first check also posts one DelayedCheckTask; if permissions are still missing and the screen is
 * resumed, that task runs a four-step goose animation chained through the GooseAnim listeners and
 * ending with a reminder sound.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.tencent.base.Global;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.studygroup.live.report.SGReport;

public class PermissionApplyPresenter {
    private static final String TAG = PermissionApplyPresenter.class.getName();
    PermissionApplyActivity activity;
    SharedPreferences prefs;
    private int sourceType;
    /**
     * Set only by updatePermissionState, when both permissions pass; read by DelayedCheckTask.
     */
    boolean permissionsGranted;
    /**
     * Mirrors the activity's resumed state through setonResume.
     */
    boolean resumed;
    EduSession.RequestInfo requestInfo;
    private boolean pendingFlag;
    private PermissionApplyActivity.ActionClickListener actionListner;
    PermissionApplyHelper helper;
    private final  String schemePrefix = "livecourse";
    /**
     * Null when the last URL has no query part; built once, in the constructor.
     */
    private String targetUrl = null;
    /**
     * True until the first delayed check is posted, so the goose task is scheduled at most once
     * per presenter.
     */
    private boolean delayedCheckPending;

    public PermissionApplyPresenter(PermissionApplyActivity activity, Intent intent) {
        this.activity = activity;
        // The click listener is installed first, so clicks reach PermissionClickListener from the
        // moment the presenter exists.
        actionListner = new PermissionClickListener(this);
        this.activity.setActionClickListener(actionListner);
        // Mode 0 gives private preferences named after this class; they keep the first-launch flag
        // across runs.
        prefs = Global.getSharedPreferences(PermissionApplyPresenter.class.getName(), 0);
        helper = new PermissionApplyHelper(this.activity);
        buildTargetUrl();
        delayedCheckPending = true;
        requestInfo = EduRequestInfoMgr.fromIntent(intent);
        sourceType = getSourceInfo(intent, "devicecheck");
        // Source type 1, read from the devicecheck extra, hides the title and later stops the
        // target URL from being opened.
        if (sourceType == 1) {
            this.activity.titleView.setVisibility(View.GONE);
        }
        SGReport.reportPermissionViewExporsure(requestInfo.courseId, requestInfo.lessonId);
    }

    /**
     * 拼装打开URL
     */
    private void buildTargetUrl() {
        // Example: a last URL format of "page?id=7" gives "livecourse?id=7&processeddd=0". The
        // part from '?' on is kept, and the prefix replaces everything before it.
        if (TextUtils.isEmpty(LocalUri.getLastUrlFormat()) || LocalUri.getLastUrlFormat().indexOf('?') == -1) {
            targetUrl = null;
            EduLog.e(TAG,"LocalUri.getLastUrlFormat: %s", LocalUri.getLastUrlFormat());
            return;
        }
        targetUrl = schemePrefix + LocalUri.getLastUrlFormat().substring(LocalUri.getLastUrlFormat().indexOf('?')) + "&processeddd=0";
    }

    public void setonResume(boolean resumed) {
        this.resumed = resumed;
    }

    public void checkPermissions() {
        //看一下APP之前是不是第一次使用
        updatePermissionState();
        scheduleDelayedCheck();

    }

    private void updatePermissionState() {
        // Defaults to true, so the very first check in the app's life asks the system for missing
        // permissions automatically; the flag is written false at the end of every check.
        boolean isFirstLaunch = prefs.getBoolean("FirstLoginInAPP", true);
        // Reset on each check, so a permission revoked in settings also clears the granted state.
        permissionsGranted = false;
        boolean cameraPermission = helper.checkCameraPermissionGenerally();
        boolean microPermission = helper.checkMicPermissionGenerally();

        LogUtils.i(TAG, "cameraPermission is: %s , microPermission is: %s", cameraPermission, microPermission);
        if (!cameraPermission && !microPermission) { // 都没有权限
            if (isFirstLaunch) {
                // Later checks only refresh the labels; to request again, the user must tap a
                // label.
                PermissionsDispatcher.getInstance().requestPermissions(activity, PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS, 5, false);
            }
            updatePermissionViews(
                    R.drawable.permission_apply_layout_button,
                    false,
                    "开启摄像头权限",
                    R.drawable.permission_apply_layout_button,
                    false,
                    "开启麦克风权限");
        } else if (!cameraPermission) {
            if (isFirstLaunch) {
                PermissionsDispatcher.getInstance().requestPermissions(activity, PermissionsDispatcher.CAMERA_PERMISSIONS, 2, false);
            }
            updatePermissionViews(
                    R.drawable.permission_apply_layout_button,
                    false,
                    "开启摄像头权限",
                    R.drawable.permission_apply_layout_disable_button,
                    true,
                    "已开启麦克风权限");
        } else if (!microPermission) {
            if (isFirstLaunch) {
                PermissionsDispatcher.getInstance().requestPermissions(activity, PermissionsDispatcher.MICROPHONE_PERMISSIONS, 3, false);
            }
            updatePermissionViews(
                    R.drawable.permission_apply_layout_disable_button,
                    true,
                    "已开启摄像头权限",
                    R.drawable.permission_apply_layout_button,
                    false,
                    "开启麦克风权限");
        } else { // 都有权限
            permissionsGranted = true;
            updatePermissionViews(
                    R.drawable.permission_apply_layout_disable_button,
                    true,
                    "已开启摄像头权限",
                    R.drawable.permission_apply_layout_disable_button,
                    true,
                    "已开启麦克风权限");
            // Both are held: the screen closes itself and opens the target URL unless the source
            // type is 1.
            activity.finish();
            if (sourceType != 1)
                LocalUri.openPage(targetUrl);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FirstLoginInAPP", false);
        editor.apply();
    }

    private void scheduleDelayedCheck() {
        if (delayedCheckPending) {
            // Runs DelayedCheckTask on the UI thread after a 7000 delay; the task reads the flags
            // only when it runs.
            ThreadMgr.postToUIThread(new DelayedCheckTask(this), 7000);
            delayedCheckPending = false;
        }
    }

    /**
     * 更新权限相应View的背景、文本和成功图标
     */
    private void updatePermissionViews(int cameraButtonValue, boolean cameraSuccValue,
                               String cameraString, int microButtonValue, boolean microSuccValue, String microString) {
        activity.getCameraPermissionTv().setBackgroundResource(cameraButtonValue);
        activity.getCameraPermissionTv().setText(cameraString);
        activity.getCameraPermissionSucIv().setVisibility(cameraSuccValue ? View.VISIBLE : View.GONE);
        activity.getMicPermissionTv().setBackgroundResource(microButtonValue);
        activity.getMicPermissionTv().setText(microString);
        activity.getMicPermissionSucIv().setVisibility(microSuccValue ? View.VISIBLE : View.GONE);
    }


    /**
     * 播放大鹅动画
     */
    final void playGooseAnimation() {
        // The goose drops 200 px over 1000, fades to full alpha over 1000 and returns over 500,
        // then the prompt text fades in over 500. Both alpha animators start from the current
        // alpha.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(activity.getBigGooseIV(), "translationY", 0.0f, 200.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.getBigGooseIV(), "alpha", activity.getBigGooseIV().getAlpha(), 1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(activity.getBigGooseIV(), "translationY", 200.0f, 0.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(activity.getBigGoosePromptTv(), "alpha", activity.getBigGoosePromptTv().getAlpha(), 1);
        AnimatorSet set1 = new AnimatorSet();
        AnimatorSet set2 = new AnimatorSet();
        AnimatorSet set3 = new AnimatorSet();
        AnimatorSet set4 = new AnimatorSet();
        set1.setDuration(1000);
        set1.play(animator1);
        set1.start();
        // Each listener starts the next set when its own set ends; the last one plays the reminder
        // sound.
        set1.addListener(new GooseAnimStep1Listener(this, set2, animator2));
        set2.addListener(new GooseAnimStep2Listener(this, set3, animator3));
        set3.addListener(new GooseAnimStep3Listener(this, set4, animator4));
        set4.addListener(new GooseAnimEndListener(this));
    }

    /**
     * 播放授权提醒音
     */
    final void playAuthRemindSound() {
        // Creates a new player from the raw auth_remind resource on every call.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.auth_remind);
        mediaPlayer.start();
    }

    public int getSourceInfo(Intent intent, String key) {
        String source = IntentUtils.safeGetStringFromIntent(key, intent);//devicecheck
        return Utils.parseInt(source, 0);
    }
}
