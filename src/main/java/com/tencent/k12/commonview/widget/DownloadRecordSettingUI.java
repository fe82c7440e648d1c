/*
 * Shows a dialog where the user picks a resolution for downloading a recorded video, chooses
 * whether to include a picture-in-picture stream, and sees the combined download size before
 * confirming. The constructor inflates a phone or tablet layout, looks up the views and wires the
 * listeners. Callers then supply sizes through setVideoSizeArray and setPipSize, pick a window
 * style with useMode1 or useMode2, and call show. Every checked-state change on the toggle or on a
 * resolution button reruns calcDownloadSize, which adds the selected resolution's size to the pip
 * size when the toggle is on. On dismissal the Callback learns whether the download button closed
 * the dialog, and the caller reads wantPip and getResolution for the choices.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

import java.util.Locale;

public class DownloadRecordSettingUI {
    private Context         mContext;
    BaseDialog              mDialog;
    private Button          mDownloadButton;
    private RadioButton     mHdEediobuttonRadioButton;
    private RadioButton     mSdEediobuttonRadioButton;
    private RadioButton     mShdEediobuttonRadioButton;
    private ToggleButton    mWantPipToggle;
    private TextView        mTotalSizeTextView;
    private TextView        mPipSizeTextView;
    private View            mRootView;
    private RelativeLayout  mDownloadLayout;
    private View            mPipLayout;
    private View            mLineView;
    /**
     * Set to true only by the download button handler and reset to false by show, so the dismiss
     * callback can tell a confirmed download from any other dismissal.
     */
    boolean                 mStartDownload;

    private ImageView mCloseBtn;

    /**
     * Extra bytes for the picture-in-picture stream; 0 hides the pip row and leaves it out of the
     * total.
     */
    private long            mPipSize;

    /**
     * 98 MiB, that is 102760448 bytes.
     */
    public static final long DEFAULT_PIP_SIZE = 98 * 1024 * 1024L;
    /**
     * Bytes per resolution, indexed 0 sd, 1 hd, 2 shd; a 0 entry disables that resolution's button
     * in setVideoSizeArray. By default only hd is nonzero, at 38 MiB (39845888 bytes).
     */
    private long[]          mVideoSizeArray = {0,       // sd
            38 * 1024 * 1024,   // hd
            0                   // shd
    };

    public DownloadRecordSettingUI(Context context) {
        mContext = context;

        // Tablets get their own style and layout, which also holds the close button looked up in
        // findViews.
        if(Utils.isTabletDevice(mContext)) {
            mDialog = new BaseDialog(mContext, R.style.CustomDialogQui);
            mDialog.setContentView(R.layout.layout_download_record_setting_tablet);
        }else {
            mDialog = new BaseDialog(mContext, R.style.SimpleDialog);
            mDialog.setContentView(R.layout.layout_download_record_setting);
        }
        // Views are looked up only after setContentView, since findViewById searches the dialog's
        // content. initViewState runs before any listener is attached, so restoring the toggle
        // state does not trigger calcDownloadSize.
        findViews();

        initViewState();

        mDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Without a network the dialog stays open and only a short toast appears, so
                // mStartDownload remains false.
                if(!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())){
                    ToastUtil.showShortToast(AppRunTime.getInstance().getApplication(), "无网络！");
                    return;
                }
                // The flag must be set before dismiss, because the dismiss listener installed by
                // show reads it.
                mStartDownload = true;
                mDialog.dismiss();
            }
        });

        // Both listener kinds only recompute the total, so checking a resolution in
        // autoCheckResolution or flipping the toggle refreshes the size text immediately.
        mWantPipToggle.setOnCheckedChangeListener(mOnWantPipToggleCheckedChangeListener);
        mSdEediobuttonRadioButton.setOnCheckedChangeListener(mOnResolutionButtonCheckedChangeListener);
        mHdEediobuttonRadioButton.setOnCheckedChangeListener(mOnResolutionButtonCheckedChangeListener);
        mShdEediobuttonRadioButton.setOnCheckedChangeListener(mOnResolutionButtonCheckedChangeListener);

        // mCloseBtn is looked up only on tablets and stays null on phones, so its listener is
        // attached only here.
        if(Utils.isTabletDevice(mContext)) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

    }
    private void findViews() {
        mRootView = mDialog.findViewById(R.id.root);
        mPipLayout = mDialog.findViewById(R.id.pip_layout);
        mLineView = mDialog.findViewById(R.id.line_view);
        mDownloadLayout = (RelativeLayout)mDialog.findViewById(R.id.download_layout);
        mDownloadButton = (Button) mDialog.findViewById(R.id.download_btn);
        mTotalSizeTextView = (TextView) mDialog.findViewById(R.id.total_size_textview);
        mPipSizeTextView = (TextView) mDialog.findViewById(R.id.pip_size_textview);
        mWantPipToggle = (ToggleButton) mDialog.findViewById(R.id.want_pip_toggle);
        mSdEediobuttonRadioButton = (RadioButton) mDialog.findViewById(R.id.sd_rediobutton);
        mHdEediobuttonRadioButton = (RadioButton) mDialog.findViewById(R.id.hd_rediobutton);
        mShdEediobuttonRadioButton = (RadioButton) mDialog.findViewById(R.id.shd_rediobutton);

        if(Utils.isTabletDevice(mContext)) {
            mCloseBtn = (ImageView) mDialog.findViewById(R.id.bottom_close);
        }
    }

    /**
     * Restores the saved pip preference. Because mPipSize is still 0 at this point, setPipSize
     * hides the pip row until a caller supplies a nonzero size.
     */
    private void initViewState(){
        mWantPipToggle.setChecked(SettingUtil.getIsDownloadPip());
        setPipSize(mPipSize);
    }

    /**
     * Centered card, 371 dp wide. On phones the root also gets a white background with 3 dp
     * rounded corners, while tablets keep their layout's background.
     */
    public void useMode1(){
        showMeAtCenter();

        if(!Utils.isTabletDevice(mContext)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(Utils.dp2px(3));
            gradientDrawable.setColor(0xFFFFFFFF);
            mRootView.setBackground(gradientDrawable);
        }
    }
    /**
     * Bottom-sheet style: the dialog spans the screen width at the bottom, and the download button
     * becomes a flat 50 dp bar with no padding or margin below it.
     */
    public void useMode2(){
        showMeAtBottom();
        // 下载按钮撑到底部
        mDownloadLayout.setPadding(0, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams)mDownloadLayout.getLayoutParams()).bottomMargin = 0;

        // 按钮去掉圆角
        GradientDrawable gradientDrawable = (GradientDrawable) mDownloadButton.getBackground();
        // The cast requires the button background to be a GradientDrawable; a null background
        // skips the corner change.
        if(gradientDrawable != null) {
            gradientDrawable.setCornerRadius(0);
        }

        mDownloadButton.getLayoutParams().height = Utils.dp2px(50);
    }
    /**
     * Does nothing when the dialog has no window; otherwise it anchors the window to the bottom
     * edge at full screen width and uses the share-dialog enter and exit animation.
     */
    private void showMeAtBottom(){
        Window win = mDialog.getWindow();
        if(win == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = MiscUtils.getScreenWidth();
        win.setAttributes(layoutParams);
        win.setWindowAnimations(R.style.ShareDialogAnimation);
    }
    private void showMeAtCenter(){
        Window win = mDialog.getWindow();
        if(win == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = Utils.dp2px(371);
        win.setAttributes(layoutParams);
    }

    private void hidePip(){
        mPipLayout.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }
    private void showPip(){
        mPipLayout.setVisibility(View.VISIBLE);
        mLineView.setVisibility(View.VISIBLE);
    }

    /**
     * A size of 0 hides the pip row and its divider line and returns without touching any text.
     * Any other size shows them, labels the row with the formatted extra size and recomputes the
     * total. If the pip text view is missing, the method returns before recomputing.
     */
    public void setPipSize(long pipSize){
        mPipSize = pipSize;
        if(mPipSize == 0){
            hidePip();
            return;
        }
        showPip();
        if(mPipSizeTextView == null){
            return;
        }
        String pipSizeText = MiscUtils.getFileSizeStringNew(pipSize);
        mPipSizeTextView.setText(String.format(Locale.CHINA, "多占用%s内存", pipSizeText));

        calcDownloadSize();
    }
    /**
     * Expects at least three entries in sd, hd, shd order. The array is kept by reference, so the
     * all-zero fallback of 38 MiB for hd is written into the caller's array. Each zero entry
     * disables its button before autoCheckResolution runs, which lets that method skip unavailable
     * resolutions. Nothing in this class re-enables a button afterwards.
     */
    public void setVideoSizeArray(long[] videoSizeArray){
        mVideoSizeArray = videoSizeArray;

        if(mVideoSizeArray[0] == 0 && mVideoSizeArray[1] == 0 && mVideoSizeArray[2] == 0){
            mVideoSizeArray[1] = 38 * 1024 * 1024;
        }

        if(mVideoSizeArray[0] == 0 && mSdEediobuttonRadioButton != null){
            mSdEediobuttonRadioButton.setTextColor(0xffe5e5e5);
            mSdEediobuttonRadioButton.setEnabled(false);
        }

        if(mVideoSizeArray[1] == 0 && mHdEediobuttonRadioButton != null) {
            mHdEediobuttonRadioButton.setTextColor(0xffe5e5e5);
            mHdEediobuttonRadioButton.setEnabled(false);
        }

        if(mVideoSizeArray[2] == 0 && mShdEediobuttonRadioButton != null) {
            mShdEediobuttonRadioButton.setTextColor(0xffe5e5e5);
            mShdEediobuttonRadioButton.setEnabled(false);
        }

        autoCheckResolution();

        calcDownloadSize();
    }

    /**
     * Defaults to true when the toggle is missing from the layout.
     */
    public boolean wantPip(){
        if(mWantPipToggle == null){
            return true;
        }
        return mWantPipToggle.isChecked();
    }

    /**
     * When no button is checked this reports hd, which matches getVideoSize falling back to index
     * 1.
     */
    public String getResolution(){
        String res = "sd";
        if(mSdEediobuttonRadioButton != null && mSdEediobuttonRadioButton.isChecked()){
            res = "sd";
        }
        else if(mHdEediobuttonRadioButton != null && mHdEediobuttonRadioButton.isChecked()){
            res = "hd";
        }
        else if(mShdEediobuttonRadioButton != null && mShdEediobuttonRadioButton.isChecked()){
            res = "shd";
        }else{
            res = "hd";
        }
        return res;
    }
    /**
     * Returns the byte size for the checked resolution, or the hd entry when none is checked.
     */
    private long getVideoSize(){
        if(mSdEediobuttonRadioButton != null && mSdEediobuttonRadioButton.isChecked()){
            return mVideoSizeArray[0];
        }
        else if(mHdEediobuttonRadioButton != null && mHdEediobuttonRadioButton.isChecked()){
            return mVideoSizeArray[1];
        }
        else if(mShdEediobuttonRadioButton != null && mShdEediobuttonRadioButton.isChecked()){
            return mVideoSizeArray[2];
        }
        return mVideoSizeArray[1];
    }
    /**
     * Installs the dismiss listener on every call, replacing the previous one, and clears
     * mStartDownload so a value from an earlier showing is not reported. The callback receives
     * true only when the download button dismissed the dialog; the close button or any other
     * dismissal reports false.
     */
    public void show(final Callback callback){
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss(mStartDownload);
            }
        });
        mStartDownload = false;
        mDialog.show();
    }

    /**
     * Clears all three buttons, then checks the saved resolution if its button is enabled;
     * otherwise it checks an enabled button, trying sd, then hd, then shd. Example: the saved
     * value is shd but the sizes {0, 38 MiB, 0} leave only hd enabled, so hd ends up checked.
     */
    private void autoCheckResolution() {
        if (mSdEediobuttonRadioButton != null) {
            mSdEediobuttonRadioButton.setChecked(false);
        }
        if (mHdEediobuttonRadioButton != null) {
            mHdEediobuttonRadioButton.setChecked(false);
        }
        if (mShdEediobuttonRadioButton != null) {
            mShdEediobuttonRadioButton.setChecked(false);
        }

        // The saved value must not be null, because equals is called on it.
        final String recentResolution = SettingUtil.getVideoDownloadResolution();
        // 获取上次的分辨率设置
        if (recentResolution.equals("sd") && (mSdEediobuttonRadioButton != null)
                && mSdEediobuttonRadioButton.isEnabled()) {
            mSdEediobuttonRadioButton.setChecked(true);
        } else if (recentResolution.equals("hd") && mHdEediobuttonRadioButton != null
                && mHdEediobuttonRadioButton.isEnabled()) {
            mHdEediobuttonRadioButton.setChecked(true);
        } else if (recentResolution.equals("shd") && (mShdEediobuttonRadioButton != null)
                && mShdEediobuttonRadioButton.isEnabled()) {
            mShdEediobuttonRadioButton.setChecked(true);
        } else if ((mShdEediobuttonRadioButton != null) && mSdEediobuttonRadioButton.isEnabled()) {
            mSdEediobuttonRadioButton.setChecked(true);
        } else if ((mHdEediobuttonRadioButton != null) && mHdEediobuttonRadioButton.isEnabled()) {
            mHdEediobuttonRadioButton.setChecked(true);
        } else if ((mShdEediobuttonRadioButton != null) && mShdEediobuttonRadioButton.isEnabled()) {
            mShdEediobuttonRadioButton.setChecked(true);
        }
    }
    /**
     * The total shown is the checked resolution's size plus mPipSize when the toggle is on.
     * Example: hd at 38 MiB with a 98 MiB pip stream and the toggle on gives 136 MiB; with the
     * toggle off it gives 38 MiB.
     */
    final void calcDownloadSize(){
        long pipSize = 0;
        if(wantPip()){
            pipSize = mPipSize;
        }
        long size = getVideoSize() + pipSize;

        if(mTotalSizeTextView == null){

            return;
        }
        String sizeText = MiscUtils.getFileSizeStringNew(size);
        mTotalSizeTextView.setText(sizeText);
    }
    private CompoundButton.OnCheckedChangeListener mOnWantPipToggleCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calcDownloadSize();
        }
    };
    private CompoundButton.OnCheckedChangeListener mOnResolutionButtonCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calcDownloadSize();
        }
    };

    /**
     * Receives true only when the user confirmed the download while a network was available.
     */
    public interface Callback{
        void onDismiss(boolean startDownload);
    }
}
