/*
 * Shows a praise popup. A constructor inflates the layout and finds its views, setData picks
 * images and bottom text from a PraiseMsg, and show starts the animated image and schedules two
 * delayed tasks. setData must run before show, because it sets the imageAssetPath that show loads
 * the animated image from. Personal praise (types 0 and 2) picks one of four images; class praise
 * (type 1) also builds the class number from digit images. Every touch is consumed, and a touch
 * dismisses the dialog only once canDismissOnTouch is true.
 */
package com.tencent.k12.module.popup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.commonview.widget.ViewFadeInOut;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.pbpraisepush.PbPraisePush;

public class PopupPraiseDialog extends BaseDialog {

    private static final String logTag = "PopupPraiseDialog";
    private ImageView praiseImage;
    private LinearLayout imgMsgContainer;
    private ImageView praiseMsgImage;
    private LinearLayout bottomMsg;
    private TextView ybCountText;
    private LinearLayout bottomMsgOther;
    private TextView nameText;

    /**
     * Indexed by praise_rand after setData clamps it to the range 0..3.
     */
    private int[] praiseImages = { R.drawable.praise_1, R.drawable.praise_2, R.drawable.praise_3, R.drawable.praise_4 };
    /**
     * Digit images for 0 through 9; setData indexes this with one decimal digit of class_index at
     * a time.
     */
    private int[] classImages = { R.drawable.praise_class0, R.drawable.praise_class1, R.drawable.praise_class2,
            R.drawable.praise_class3, R.drawable.praise_class4, R.drawable.praise_class5, R.drawable.praise_class6,
            R.drawable.praise_class7, R.drawable.praise_class8, R.drawable.praise_class9 };
    private Context context;

    /**
     * Last resource set on praiseMsgImage by setData.
     */
    private int currentImageRes = 0;

    private boolean fullScreen = false;

    /**
     * Package-visible; initViews sets it to false, and onTouchEvent reads it to decide whether a
     * touch dismisses.
     */
    boolean canDismissOnTouch;
    /**
     * Delays in milliseconds assigned in initViews; dismissDelay and showDelay set when show's two
     * posted tasks run.
     */
    private int dismissDelay;
    private int bottomFadeDelay;
    private int showDelay;
    private Handler handler;
    /**
     * Chosen by praise type in setData and loaded by show, so show depends on setData having run
     * first.
     */
    private String imageAssetPath;

    /**
     * Default style with the non-full-screen width; context is stored before initViews because
     * initViews inflates the layout with it.
     */
    public PopupPraiseDialog(Context context) {
        super(context, R.style.NewbieVideoGestureGuideDialogQui);
        this.context = context;
        initViews();
    }

    public PopupPraiseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    /**
     * fullScreen is assigned before initViews, which reads it to choose the dialog width.
     */
    public PopupPraiseDialog(Context context, boolean fullScreen) {
        super(context, R.style.NewbieVideoGestureGuideDialogQui);
        this.context = context;
        this.fullScreen = fullScreen;
        initViews();
    }

    /**
     * Fills the views for one praise message; a null message leaves them untouched, and types
     * other than 0, 1 and 2 change nothing. When needCoinAnim is true for own or own-class
     * credited praise, the method returns before bottomMsg is made visible, leaving its visibility
     * as it was.
     */
    public void setData(int currentClassId, PbPraisePush.PraiseMsg praiseMsg, boolean needCoinAnim) {
        if (praiseMsg == null) {
            return;
        }

        switch (praiseMsg.type.get()) {
            // personal praise
            case 0:
            case 2:
                // An out-of-range index falls back to 0, e.g. praise_rand 7 or -1 both use
                // praise_1.
                int rand = praiseMsg.praise_rand.get();
                if (rand < 0 || rand >= praiseImages.length) {
                    rand = 0;
                }
                currentImageRes = praiseImages[rand];
                imageAssetPath = "images/praise_apng/praise_person.png";
                praiseMsgImage.setImageResource(currentImageRes);

                String currentUin = KernelUtil.getAccountId();
                // The first student is the main one whose uin and name are used below.
                PbPraisePush.StudentInfo mainStudent = praiseMsg.students.get(0);
                // Type 0 counts as own praise regardless of uin; type 2 only when the first
                // student's uin equals the logged-in account id.
                if (currentUin.equals(mainStudent.uin.get()) || praiseMsg.type.get() == 0) {
                    if (praiseMsg.credit_num.get() > 0) {
                        // own personal praise
                        bottomMsgOther.setVisibility(View.GONE);
                        // Hides the other-student row but returns without showing the credit row.
                        if (needCoinAnim) {
                            return;
                        }
                        bottomMsg.setVisibility(View.VISIBLE);
                        // Shows the credit with a plus sign, e.g. credit_num 5 becomes "+ 5".
                        ybCountText.setText(String.format("+ %d", praiseMsg.credit_num.get()));
                        return;
                    }
                }
                // praise for another student or without credit
                bottomMsg.setVisibility(View.GONE);
                bottomMsgOther.setVisibility(View.VISIBLE);
                nameText.setText(mainStudent.student_name.get());
                break;
            // class praise
            case 1:
                // class_index is drawn as one ImageView per decimal digit, inserted at the front
                // of imgMsgContainer in order. Values below 1 or above 9999 add no digits and
                // leave the container background unchanged.
                int clsIdx = praiseMsg.class_index.get();
                if (clsIdx >= 1) {
                    if (clsIdx < 10) {
                        ImageView imgNum = new ImageView(context);
                        imgNum.setImageResource(classImages[clsIdx]);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A negative right margin of 6 dp makes adjacent digit images overlap.
                        itemParams.rightMargin = Utils.dp2px(-6.0F);
                        imgNum.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgNum, 0);
                        // Context.getDrawable exists from API 21; older versions go through
                        // ContextCompat.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imgMsgContainer.setBackground(context.getDrawable(R.drawable.bg_praise_class));
                        } else {
                            imgMsgContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_praise_class));
                        }
                    } else if (clsIdx < 100) {
                        ImageView imgTen = new ImageView(context);
                        // Tens digit first, e.g. 42 / 10 = 4, then the ones digit 42 % 10 = 2 is
                        // added at index 1.
                        imgTen.setImageResource(classImages[clsIdx / 10]);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemParams.rightMargin = Utils.dp2px(-6.0F);
                        imgTen.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgTen, 0);

                        ImageView imgNum = new ImageView(context);
                        imgNum.setImageResource(classImages[clsIdx % 10]);
                        // Both digit views share the same LayoutParams object.
                        imgNum.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgNum, 1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imgMsgContainer.setBackground(context.getDrawable(R.drawable.bg_praise_class));
                        } else {
                            imgMsgContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_praise_class));
                        }
                    } else if (clsIdx < 1000) {
                        ImageView imgHundred = new ImageView(context);
                        // Example 347: 347 / 100 = 3, then (347 % 100) / 10 = 4, then 47 % 10 = 7,
                        // added at positions 0, 1 and 2.
                        imgHundred.setImageResource(classImages[clsIdx / 100]);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemParams.rightMargin = Utils.dp2px(-6.0F);
                        imgHundred.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgHundred, 0);

                        ImageView imgTen = new ImageView(context);
                        imgTen.setImageResource(classImages[(clsIdx % 100) / 10]);
                        imgTen.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgTen, 1);

                        ImageView imgNum = new ImageView(context);
                        imgNum.setImageResource(classImages[(clsIdx % 100) % 10]);
                        imgNum.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgNum, 2);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imgMsgContainer.setBackground(context.getDrawable(R.drawable.bg_praise_class));
                        } else {
                            imgMsgContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_praise_class));
                        }
                    } else if (clsIdx < 10000) {
                        ImageView imgThou = new ImageView(context);
                        // Example 2051: 2051 / 1000 = 2, 51 / 100 = 0, 51 / 10 = 5, 51 % 10 = 1,
                        // giving digits 2, 0, 5, 1.
                        imgThou.setImageResource(classImages[clsIdx / 1000]);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemParams.rightMargin = Utils.dp2px(-6.0F);
                        imgThou.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgThou, 0);

                        ImageView imgHunderd = new ImageView(context);
                        imgHunderd.setImageResource(classImages[(clsIdx % 1000) / 100]);
                        imgHunderd.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgHunderd, 1);

                        ImageView imgTen = new ImageView(context);
                        imgTen.setImageResource(classImages[((clsIdx % 1000) % 100) / 10]);
                        imgTen.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgTen, 2);

                        ImageView imgNum = new ImageView(context);
                        imgNum.setImageResource(classImages[(((clsIdx % 1000) % 100) % 10)]);
                        imgNum.setLayoutParams(itemParams);
                        imgMsgContainer.addView(imgNum, 3);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imgMsgContainer.setBackground(context.getDrawable(R.drawable.bg_praise_class));
                        } else {
                            imgMsgContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_praise_class));
                        }
                    }
                }
                // Every class praise uses the same static image and animated asset, whatever the
                // digits.
                currentImageRes = R.drawable.praise_class;
                imageAssetPath = "images/praise_apng/praise_class.png";
                praiseMsgImage.setImageResource(currentImageRes);
                // Current class with positive credit is treated like own personal praise: credit
                // row, or nothing when needCoinAnim is set.
                if (currentClassId == praiseMsg.class_id.get()) {
                    if (praiseMsg.credit_num.get() > 0) {
                        // praise for the current class
                        bottomMsgOther.setVisibility(View.GONE);
                        if (needCoinAnim) {
                            return;
                        }
                        bottomMsg.setVisibility(View.VISIBLE);
                        ybCountText.setText(String.format("+ %d", praiseMsg.credit_num.get()));
                        return;
                    }
                }
                // praise for another class, show the class number
                if (praiseMsg.credit_num.get() > 0) {
                    bottomMsg.setVisibility(View.GONE);
                    bottomMsgOther.setVisibility(View.VISIBLE);
                    nameText.setText(String.format("%d班", praiseMsg.class_index.get()));
                }
                break;
        }
    }

    /**
     * Full screen fills the window; otherwise the width comes from
     * MiscUtils.getNewbieVideoGestureViewWidth while the height still matches the parent, centred
     * vertically. The view lookups must follow setContentView, since findViewById searches the
     * inflated content.
     */
    private void initViews() {
        FrameLayout.LayoutParams dialogParams;
        if (fullScreen) {
            dialogParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int width = MiscUtils.getNewbieVideoGestureViewWidth();
            dialogParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialogParams.gravity = Gravity.CENTER_VERTICAL;
        View v = View.inflate(context, R.layout.dlg_praise, null);
        setContentView(v, dialogParams);

        praiseImage = (ImageView) findViewById(R.id.img_praise);
        ybCountText = (TextView) findViewById(R.id.yb_count);
        imgMsgContainer = (LinearLayout) findViewById(R.id.img_msg);
        bottomMsg = (LinearLayout) findViewById(R.id.bottom_msg);
        praiseMsgImage = (ImageView) findViewById(R.id.img_praise_msg);
        bottomMsgOther = (LinearLayout) findViewById(R.id.bottom_msg_other);
        nameText = (TextView) findViewById(R.id.name);

        // A Handler built without a Looper uses the constructing thread's looper, so the tasks
        // posted in show run on that thread.
        handler = new Handler();
        canDismissOnTouch = false;
        dismissDelay = 3 * 1000;
        bottomFadeDelay = 1 * 1000;
        showDelay = 1500;
    }

    /**
     * super.show runs first so the window is up before the animations start. The animated image is
     * then loaded from imageAssetPath, the digit container gets a scale animation, bottomMsg fades
     * in over 400 ms, and two tasks are posted. Any exception in these steps dismisses the dialog
     * and logs its message.
     */
    @Override
    public void show() {
        super.show();

        try {
            APNGDrawable apngDrawable = APNGDrawable.fromAsset(context, imageAssetPath);
            praiseImage.setImageDrawable(apngDrawable);

            // scale animation for the message images
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_center_to_bottom);
            imgMsgContainer.setAnimation(animation);

            ViewFadeInOut.viewFadeIn(bottomMsg, 400);

            // Both delays count from this call, so with 1500 ms and 3000 ms the second task runs
            // 1500 ms after the first.
            handler.postDelayed(new PraiseFlagTask(this), showDelay);

            handler.postDelayed(new PraisePopupDismissTask(this), dismissDelay);

        } catch (Exception e) {
            dismiss();
            LogUtils.e("PopupPraiseDialog", e.getMessage());
        }
    }

    /**
     * Returns true for every touch, so events are consumed even while touch dismissal is off.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (canDismissOnTouch) {
            dismiss();
        }
        return true;
    }
}
