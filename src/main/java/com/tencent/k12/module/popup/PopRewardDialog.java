/*
 * Shows a reward popup: an APNG image from assets, a main text, a second text that fades in later,
 * and optional extra lines added with delays. Timers posted on one Handler first enable
 * tap-to-dismiss and then dismiss the dialog on their own. Callers set the texts and image path
 * before show. Each addTextView call pushes all three delays back by one second, so lines added
 * before show also delay the touch and dismiss timers. Rich text replaces each two-character
 * backslash-dollar marker with a drawable.
 */
package com.tencent.k12.module.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.commonview.widget.ViewFadeInOut;

import java.util.ArrayList;

public class PopRewardDialog extends BaseDialog
{

    private final String TAG = "PopRewardDialog";
    private ImageView apngView;
    /**
     * Second text line, package-visible. It is hidden when shown and faded in after 1150 ms,
     * unless its text is exactly test2.
     */
    TextView rewardText1;
    private TextView textView;
    private Context context;
    private LinearLayout textListLayout;
    private Handler handler;

    /**  是否可点击消失 */
    boolean dismissOnTouch;
    /**  多少毫秒后消失 */
    private int dismissDelay;
    /**  多少毫秒后显示文字 */
    private int textDelay;
    /**  多少毫秒后可点击消失 */
    private int bodyDelay;

    private int imageResId;
    private String imagePath;

    /**
     * Posted at bodyDelay; once it has run, any touch dismisses the dialog.
     */
    private class EnableTouchTask implements Runnable {
        @Override
        public void run() {
            dismissOnTouch = true;
        }
    }

    private class DismissDialogTask implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    private class ShowViewTask implements Runnable {
        @Override
        public void run() {
            rewardText1.setVisibility(View.VISIBLE);
            ViewFadeInOut.viewFadeIn(rewardText1, 400);
        }
    }

    /**
     * The line is created and added to the list only when the task runs, so it stays out of the
     * layout until its delay elapses. getTextView adds it as GONE, and the fade-in follows right
     * away.
     */
    private class ShowTextTask implements Runnable {
        private String text;

        public ShowTextTask(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            TextView mText = getTextView(text);
            ViewFadeInOut.viewFadeIn(mText, 400);
        }
    }

    public PopRewardDialog(Context context)
    {
        super(context, R.style.dialog_out);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        imageResId = R.drawable.complete;
        imagePath = "images/reward_apng/complete.png";

        setContentView(R.layout.dialog_reward);
        apngView = (ImageView) findViewById(R.id.reward_apng);
        textView = (TextView) findViewById(R.id.reward_text);
        rewardText1 = (TextView) findViewById(R.id.reward_text1);
        textListLayout = (LinearLayout) findViewById(R.id.reward_text_list);
        // Built on the thread that creates the dialog, so every timed task below runs on that
        // thread.
        handler = new Handler();
        dismissOnTouch = false;
        // Default timings in milliseconds: dismiss at 2200, first extra line at 1000, touch
        // dismiss at 1500. addTextView and show can change them.
        dismissDelay = 2200;

        textDelay = 1000;
        bodyDelay = 1500;
    }

    public TextView getTextView(String text)
    {
        TextView mTextView = new TextView(context);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(params);
        mTextView.setTextSize(15F);
        mTextView.setPadding(0, 8, 0, 0);
        mTextView.setTextColor(context.getResources().getColor(R.color.white));
        mTextView.setText(text);
        mTextView.setVisibility(View.GONE);
        textListLayout.addView(mTextView);
        return mTextView;
    }

    /**
     * 延迟在文字列表中追加一行文字，并相应推迟各定时任务
     * @param text 文本内容
     */
    public void addTextView(String text)
    {
        // Example with two calls: textDelay becomes 2000 and then 3000, bodyDelay 3500 and
        // dismissDelay 4200. show later replaces dismissDelay with 3350 when the second line is
        // used.
        dismissDelay += 1000;
        textDelay += 1000;
        bodyDelay += 1000;

        // The delay counts from this call, not from show.
        handler.postDelayed(new ShowTextTask(text), textDelay);
    }

    public void setImageView(int imageResId)
    {
        this.imageResId = imageResId;
    }

    public void setImageView(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public TextView getTextReward1() {
        return rewardText1;
    }

    /**
     * @param rewardText 文本内容
     */
    public void setRewardText(String rewardText, TextView mTextView)
    {
        if (mTextView == null)
            return;
        mTextView.setText(rewardText);
    }

    public void setRewardText(SpannableString spannableString, TextView mTextView)
    {
        if (mTextView == null)
            return;
        mTextView.setText(spannableString);
    }

    /**
     * 装饰富文本：文案中每处 "\$" 标记（两个字符）依次替换为 imageList 中对应的图片
     *
     * @param rewardText 文本内容
     * @param imageList  待插入的图片list
     * @param isTextView true 时写入 textView，否则写入 rewardText1
     */
    public void setRewardText(String rewardText, int[] imageList, boolean isTextView)
    {
        if (rewardText == null)
        {
            setRewardText("", isTextView ? textView : rewardText1);
            return;
        }

        // The Java literal is a backslash followed by a dollar sign, two characters long.
        if (rewardText.contains("\\$"))
        {
            // Step 1 找出所有的符号出现位置的索引
            ArrayList<Integer> indexList = new ArrayList<Integer>();
            int index = 0;
            while (true)
            {
                // The search resumes one character after each hit, so every marker position is
                // collected in ascending order.
                index = rewardText.indexOf("\\$", index);
                if (index == -1)
                {
                    break;
                }
                indexList.add(index);
                index++;
            }

            // Step 2 构造富文本，图片不足时清空文案
            SpannableString spannableString = new SpannableString(rewardText);
            // More markers than images blanks the text entirely, e.g. two markers with one image
            // gives an empty text. Extra images are ignored.
            if (imageList.length < indexList.size())
            {
                setRewardText("", isTextView ? textView : rewardText1);
                return;
            }

            // Step 3 把奖励画像插入指定索引
            for (int i = 0; i < indexList.size(); i++)
            {
                ImageSpan imageSpan = new ImageSpan(getContext(), imageList[i], ImageSpan.ALIGN_BOTTOM);
                // Each span covers both marker characters, index and index+1, so the image stands
                // in for the whole marker.
                spannableString.setSpan(imageSpan, indexList.get(i), indexList.get(i) + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            setRewardText(spannableString, isTextView ? textView : rewardText1);
        }
        else
        {
            setRewardText(rewardText, isTextView ? textView : rewardText1);
        }
    }

    @Override
    public void show() {
        super.show();

        try {
            APNGDrawable apngDrawable = APNGDrawable.fromAsset(context, imagePath);
            apngView.setImageDrawable(apngDrawable);
            rewardText1.setVisibility(View.GONE);
            ViewFadeInOut.viewFadeIn(textView, 400);

            // When rewardText1 equals test2, the second line stays hidden and the dismiss delay is
            // left as it is.
            boolean noFade = rewardText1.getText().equals("test2");
            if (!noFade) {
                boolean containsAlready = rewardText1.getText().toString().contains("已");
                if (!containsAlready) {
                    rewardText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Otherwise the dismiss time is fixed at 3350 ms, overriding the default and any
                // addTextView increments. The second line fades in at 1150 ms and is bold unless
                // its text contains 已.
                dismissDelay = 3350;
                handler.postDelayed(new ShowViewTask(), 1150);
            }

            // Both timers count from show. For example, with one added line and the second text
            // used, touch is enabled at 2500 ms and dismissal comes at 3350 ms.
            handler.postDelayed(new EnableTouchTask(), bodyDelay);
            handler.postDelayed(new DismissDialogTask(), dismissDelay);
        } catch (Exception e) {
            // Any exception in this block closes the dialog that super.show just opened and logs
            // the message.
            dismiss();
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, but it dismisses the dialog only after EnableTouchTask has run.
        if (dismissOnTouch) {
            dismiss();
        }
        return true;
    }

}
