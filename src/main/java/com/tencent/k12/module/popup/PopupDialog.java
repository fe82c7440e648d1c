/*
 * Shows a server-configured popup image that opens a page when tapped. setPopupInfo validates the
 * info, wires the tap and dislike buttons, reports the image URL and starts the download with a
 * PopupDownloadCallback built on this dialog. show refuses to open until popupInfo, filePath and
 * imageUri are all set. It then marks the popup shown for today and displays it either as an APNG
 * animation or as a plain image, depending on ApngCscMgr.
 */
package com.tencent.k12.module.popup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.FileLoader;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PopupDialog extends BaseDialog {
    private final String TAG = "PopupDialog";
    private RelativeLayout parentLayout;
    private ImageView popupImageView;
    private ImageView closeButton;
    private TextView dislikeButton;
    /**
     * filePath, imageUri and popupInfo are package-visible. show needs filePath non-empty and
     * imageUri non-null before it will open.
     */
    String filePath;
    Uri imageUri;
    PopupInfo popupInfo;
    private long imgType;
    /**
     * One callback instance per dialog, passed to the download that setPopupInfo starts.
     */
    private PopupImgDownloader.DownloadAPNGCallback downloadCallback = new PopupDownloadCallback(this);
    public PopupDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.dialog_popup);
        popupImageView = (ImageView) findViewById(R.id.pop_up_img);
        closeButton = (ImageView) findViewById(R.id.btn_close_popup);
        dislikeButton = (TextView) findViewById(R.id.btn_dislike_popup);
        parentLayout = (RelativeLayout) findViewById(R.id.popup_parent);

        // The backdrop and the close button have separate close listeners.
        parentLayout.setOnClickListener(new PopupCloseListener(this));
        closeButton.setOnClickListener(new PopupCloseButtonListener(this));
    }

    /**
     * 设置弹窗信息，绑定点击跳转并开始下载图片
     * @param info
     */
    public void setPopupInfo(PopupInfo info){
        if (info == null) {
            return;
        }
        // The info is kept even when the checks below reject it. Only the tap wiring, dislike
        // button, report and download are skipped.
        popupInfo = info;
        LogUtils.d(TAG, "set popupInfo = "+info.toString());
        String imgUrl = info.getImgUrl();
        String jumpUrl = info.getJumpUrl();
        long type = info.getType();
        imgType = info.getImgType();
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(jumpUrl)) {
            LogUtils.d(TAG, "imgUrl or jumpUrl is null");
            return;
        }
        // Only type 4 gets a tap target, dislike button and download; every other type stops here.
        if (type != 4) { // 只处理类型为 4 的弹窗
            LogUtils.d(TAG, "type is not popup, type = "+type);
            return;
        }
        if (popupImageView != null){
            popupImageView.setOnClickListener(new PopupOpenPageListener(this, jumpUrl));
        }
        showDislikeButton();
        reportImgUrl(imgUrl);
        // The target path is the same popups.png every time, so a new download writes over the
        // previous popup image.
        PopupImgDownloader.downloadPopupImg(imgUrl, PopupImgDownloader.getDownloadPath(), downloadCallback);
    }

    /**
     * 上报图片地址
     * @param imgUrl
     */
    private void reportImgUrl(String imgUrl) {
        HashMap<String, Object> msg = new HashMap<>();
        msg.put("event_name", "PopupImgUrl");
        msg.put("imgUrl", imgUrl);
        FullLinkLogReportMgr.getInstance().reportMonitor(msg);
    }

    private void showDislikeButton(){
        if (popupInfo == null) {
            return;
        }
        // Current time in whole seconds. endTime is compared against it directly.
        long time = new Date().getTime()/1000;
        long endTime = popupInfo.getEndTime();
        // Dislike shows only when more than 72 hours (259200 s) remain before endTime. For
        // example, 259201 s left shows it, and exactly 259200 does not.
        boolean showButton = endTime - time > 72 * 3600;
        LogUtils.d(TAG, "startTime = "+time +"  endTime = "+endTime +" ShowDislike = "+showButton);
        if (showButton) {
            PopupReport.exposeDislike(popupInfo.getId());
            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setOnClickListener(new PopupDislikeListener(this));
        }
    }

    @Override
    public void show() {
        if (popupInfo == null) {
            return;
        }
        // Without a downloaded file path and URI, nothing is shown, notified or reported.
        if (TextUtils.isEmpty(filePath) || imageUri == null) {
            LogUtils.d(TAG, "mFilePath is null or mUri is null");
            return;
        }
        // The show notification and today's shown flag are set around super.show, even if loading
        // the image below fails.
        PopupUtil.notifyShowPopup(true);
        super.show();
        PopupUtil.setHashShownToday();
        try {
            // Only the APNG branch reports the exposure and the popup; the plain-image branch
            // reports nothing.
            if (ApngCscMgr.getInstance().getAnimationType() == 0) {// 0 表示播放 APNG 动画
                PopupReport.exposePopup(popupInfo.getId());
                FileLoader fileLoader = new FileLoader(filePath);
                APNGDrawable apngDrawable = new APNGDrawable(fileLoader);
                popupImageView.setImageDrawable(apngDrawable);
                PopupRequester.reportPopup(popupInfo.getId(), 1);
            } else {
                popupImageView.setImageURI(imageUri);
            }
        } catch (Exception e) {
            // Errors while loading the image are only logged, and the dialog stays open.
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
