/*
 * Provides a phone-number input row that checks length, asks a listener to send an SMS or voice
 * code, and runs a countdown that rewrites the verify button and the voice-code area. User actions
 * such as focus changes, typing, and verify or voice-code clicks feed checkNumberValidity and
 * checkVerifyBtnEnable. These restyle the divider, tip and button from the current text. The host
 * calls restartCountDown once a code request goes out, and the timer then calls
 * updateCountdownView each second, reading mSendType, mFirstClick and mIsCountdowning as the click
 * handlers left them. Limit mode swaps the editable field for a read-only text view, and every
 * length check follows whichever one is in use.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12.R;
import com.tencent.k12.kernel.report.EventReport;

public class MobileNumberEditText extends LinearLayout {

    /**
     * Host callbacks: the two get-code methods fire from clicks once the number passes
     * isNumberValid, and onCountdownFinished fires from the timer's onFinish.
     */
    public interface OnVerifyListener {
        /**
         * 获取短信验证码
         */
        public void onGetSMSAction();

        /**
         * 倒计时结束时调用
         */
        public void onCountdownFinished();

        /**
         * 开始倒计时
         */
        public void onCountdownBegin();

        /**
         * 获取语音验证码
         */
        public void onGetAudioPassword();
    }

    /**
     * Called after each edit, once the verify button state and the clear button have already been
     * updated.
     */
    public interface OnTextChangeListener {
        public void afterTextChanged();
    }

    OnVerifyListener mOnVerifyListener;
    OnTextChangeListener mTextChangeListener;

    private CountDownTimer mCountDownTimer;
    /**
     * Total countdown length in milliseconds, 60,000 (one minute) by default. It is read only when
     * the timer is first built in startVerifyForbiddenCountDown, so setCountdownInterval must come
     * before the first restartCountDown to take effect.
     */
    private long mCountdownInterval = 1 * 60 * 1000;

    EditText mNumberEditText;
    private View mNumberLimitLayout;
    private TextView mNumberTextView;
    TextView mVerifyBtn;
    View mClearBtn;

    private TextView mTipTextView;
    private View mDivideView;

    LinearLayout mAudioPasswordLL;
    private TextView mGetAudioPasswordView;
    private TextView mNoSmsView;

    /**
     * True while the timer runs. It rejects verify clicks and makes checkVerifyBtnEnable return
     * early, so the countdown look of the button is not overwritten.
     */
    boolean mIsCountdowning;
    private boolean mIsLimitMode;

    // 1: 短信验证码, 2: 语音验证码
    int mSendType = 1;
    /**
     * Stays true until the voice-code area is clicked. It decides between showing the 30-second
     * prompt and keeping the voice link shown without its hint text.
     */
    boolean mFirstClick = true;
    /**
     * Selects the analytics page names, bind_phone when true and alter_phone otherwise; it is set
     * through isFirstBindPhone.
     */
    boolean mIsFirstBind = true;

    public MobileNumberEditText(Context context) {
        this(context, null);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * 只要是执行过倒计时动作之后，如果一些情况会导致重新获取验证码,可以执行此方法
     */
    public void restartCountDown() {
        // Stopping first clears mIsCountdowning, which startVerifyForbiddenCountDown would
        // otherwise use to ignore the call while a countdown runs. Cancel then start restarts the
        // same timer from its full interval.
        stopVerifyForbiddenCountDown();
        startVerifyForbiddenCountDown();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_number_edit, this);

        mNumberEditText = (EditText) findViewById(R.id.edit_number);
        mNumberLimitLayout = findViewById(R.id.layout_number_limit);
        mNumberTextView = (TextView) findViewById(R.id.text_number);
        mVerifyBtn = (TextView) findViewById(R.id.btn_verify);
        mClearBtn = findViewById(R.id.btn_clear);

        mDivideView = findViewById(R.id.view_divide);
        mTipTextView = (TextView) findViewById(R.id.text_input_tip);

        initEditTextAction();
        initClearAction();
        initVerifyAction();

        // The button starts disabled until the field holds at least 11 characters.
        mVerifyBtn.setEnabled(false);
        mVerifyBtn.setSelected(false);

        // The clear button keeps its space while hidden. The tip starts GONE, and after the first
        // error check it toggles between VISIBLE and INVISIBLE.
        mClearBtn.setVisibility(INVISIBLE);
        mTipTextView.setVisibility(GONE);
        onDivideViewFocusChange(false);

        mAudioPasswordLL = (LinearLayout) findViewById(R.id.ll_audio_password);
        mGetAudioPasswordView = (TextView) findViewById(R.id.view_get_audio_password);
        mNoSmsView = (TextView) findViewById(R.id.view_no_sms);
        // Voice-code click: it validates first, showing the error tip if the number is too short.
        // It then switches mSendType to 2 so later ticks draw the voice countdown, and disables
        // the area until the timer's onFinish enables it again.
        mAudioPasswordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNumberValidity();
                if (!isNumberValid()) {
                    return;
                }
                mFirstClick = false;
                mSendType = 2;
                if (null != mOnVerifyListener) {
                    mOnVerifyListener.onGetAudioPassword();
                }
                mIsCountdowning = false;
                mAudioPasswordLL.setEnabled(false);
                // The click is reported under the bind or alter page names, chosen by
                // mIsFirstBind.
                if (mIsFirstBind) {
                    EventReport.ClickBuilder().init("bind_phone", "send_voice_code",
                            null, true).report();
                } else {
                    EventReport.ClickBuilder().init("alter_phone", "send_voice_code",
                            null, true).setReferModule("alter_phone")
                            .setReferPage("bind_phone").report();
                }
            }
        });
    }

    private void initEditTextAction() {
        // Gaining focus clears any error style and thickens the divider. Losing focus thins the
        // divider and runs validation again, so a short number is flagged only when the user
        // leaves the field.
        mNumberEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setEnableErrorDisplay(false);
                    onDivideViewFocusChange(true);
                } else {
                    onDivideViewFocusChange(false);
                    checkNumberValidity();
                }
                onClearBtnFocusChange(b);
            }
        });

        mNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkVerifyBtnEnable();
                // The value is recomputed from the full text on every edit, so pasting or deleting
                // several characters at once behaves like typing one.
                mClearBtn.setVisibility((mNumberEditText.getText().length() > 0 ? VISIBLE : INVISIBLE));
                if (null != mTextChangeListener) {
                    mTextChangeListener.afterTextChanged();
                }
            }
        });
    }

    /**
     * In limit mode the clear button is left alone because enableLimitModeWith has already set it
     * GONE.
     */
    final void onClearBtnFocusChange(boolean focus) {
        if (!mIsLimitMode) {
            mClearBtn.setVisibility((focus && mNumberEditText.getText().length() > 0 ? VISIBLE : INVISIBLE));
        }
    }

    final void onDivideViewFocusChange(boolean focus) {
        mDivideView.setEnabled(focus);
        changeDivideViewHeight();
    }

    private void changeDivideViewHeight() {
        ViewGroup.LayoutParams params = mDivideView.getLayoutParams();
        // The divider is 2 dp when focused (enabled) or in error (selected), and 1 dp otherwise.
        // For example, an unfocused field with an error still gets 2 dp.
        params.height = PixelUtil.dp2px(mDivideView.isEnabled() || mDivideView.isSelected() ? 2.0F : 1.0F, mDivideView.getResources());
        mDivideView.setLayoutParams(params);
    }

    /**
     * Reads the read-only text in limit mode and the editable field otherwise. Only the length is
     * checked, not which characters were typed.
     */
    public boolean isNumberValid() {
        String numberStr;

        if (mIsLimitMode) {
            numberStr = mNumberTextView.getText().toString();
        } else {
            numberStr = mNumberEditText.getText().toString();
        }

        // 空输入不提示错误
        if (TextUtils.isEmpty(numberStr)) {
            return true;
        }

        // For example, a 10-character entry is invalid and an 11-character one is valid; longer
        // entries also pass.
        return numberStr.length() >= 11;
    }

    final void checkNumberValidity() {
        // The error tip is shown exactly when isNumberValid fails and hidden otherwise.
        setEnableErrorDisplay(!isNumberValid());
    }

    final void setEnableErrorDisplay(boolean enable) {
        mDivideView.setSelected(enable);
        changeDivideViewHeight();

        // INVISIBLE keeps the tip's space in the layout after it has been shown, unlike the GONE
        // used at start.
        mTipTextView.setVisibility((enable ? VISIBLE : INVISIBLE));
        mTipTextView.setSelected(enable);
    }

    private void initClearAction() {
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanInput();
            }
        });
    }

    private void initVerifyAction() {
        mVerifyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verify click: it is ignored while the number is too short or a countdown runs.
                // Otherwise it sets mSendType to 1 and asks the host to send the SMS; the
                // countdown itself starts only when the host calls restartCountDown.
                checkNumberValidity();
                if (!isNumberValid() || mIsCountdowning) {
                    return;
                }

                mSendType = 1;
                if (null != mOnVerifyListener) {
                    mOnVerifyListener.onGetSMSAction();
                }
                mIsCountdowning = false;
            }
        });
    }

    private void startVerifyForbiddenCountDown() {
        // A second start while the timer is running is ignored.
        if (mIsCountdowning) {
            return;
        }

        if (null == mCountDownTimer) {
            // The timer ticks every 1000 ms, and l is the remaining milliseconds. For example,
            // 45,400 ms is shown as 45 seconds after integer division.
            mCountDownTimer = new CountDownTimer(mCountdownInterval, 1000) {
                @Override
                public void onTick(long l) {
                    // The countdown flag is true only in SMS mode. In voice mode the remaining
                    // time goes to the no-SMS label instead.
                    updateCountdownView(mSendType == 1, l / 1000);
                }

                @Override
                public void onFinish() {
                    // The flag is cleared before updateCountdownView, so its checkVerifyBtnEnable
                    // call can recompute the button from the number length. The -1 marks the end,
                    // which lets voice mode restore its link.
                    mIsCountdowning = false;
                    updateCountdownView(false, -1);
                    mAudioPasswordLL.setEnabled(true);
                    mVerifyBtn.setEnabled(true);
                    if (null != mOnVerifyListener) {
                        mOnVerifyListener.onCountdownFinished();
                    }
                }
            };
        }

        mIsCountdowning = true;
        mCountDownTimer.start();
    }

    private void stopVerifyForbiddenCountDown() {
        // Does nothing if no timer has been built yet.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mIsCountdowning = false;
        }
    }

    /**
     * Redraws the verify button and the voice-code area for one tick or for the end. countdown is
     * false both at the end and on every voice-mode tick.
     */
    final void updateCountdownView(boolean countdown, long remainderSec) {
        if (mSendType == 1) {
            // In SMS mode the button stays enabled but is selected during the countdown, for
            // example showing the countdown string with 42 when 42 seconds remain. Clicks are
            // still rejected through mIsCountdowning.
            mVerifyBtn.setEnabled(true);
            mVerifyBtn.setSelected(countdown);
            mVerifyBtn.setText(
                    !countdown
                            ? getResources().getString(R.string.mobile_number_edit_request_verify)
                            : String.format(getResources().getString(R.string.mobile_number_edit_verify_countdown), remainderSec));
            // With the default 60 s interval this matches one tick about halfway through, and only
            // if the voice area has never been clicked.
            if (remainderSec == 30 && mFirstClick) {
                //在30s时展示语音播报按钮
                mAudioPasswordLL.setVisibility(VISIBLE);
                mAudioPasswordLL.setEnabled(true);
                mGetAudioPasswordView.setVisibility(VISIBLE);
                mNoSmsView.setText("收不到短信？");
                mNoSmsView.setTextColor(Color.parseColor("#777777"));
                mNoSmsView.setVisibility(VISIBLE);
                // The exposure event uses the same page names as the voice-code click report.
                if (mIsFirstBind) {
                    EventReport.ExposeBuilder().init("bind_phone", "send_voice_code",
                            true).report();
                } else {
                    EventReport.ExposeBuilder().init("alter_phone", "send_voice_code",
                            true).setReferModule("alter_phone")
                            .setReferPage("bind_phone").report();
                }
            } else if (!mFirstClick) {
                //已经点击过语音播报按钮之后，隐藏提示的文字
                mNoSmsView.setVisibility(GONE);
                mAudioPasswordLL.setVisibility(VISIBLE);
                mAudioPasswordLL.setEnabled(true);
                mGetAudioPasswordView.setVisibility(VISIBLE);
            }
        } else if (mSendType == 2) {
            //语音播报的发送验证码模块
            mVerifyBtn.setEnabled(true);
            mVerifyBtn.setText("发送验证码");
            mVerifyBtn.setSelected(false);
            // Positive seconds show the voice countdown in place of the link, and the -1 from
            // onFinish brings the link back.
            if (remainderSec > 0) {
                mGetAudioPasswordView.setVisibility(GONE);
                mNoSmsView.setText(String.format(getResources().getString(R.string.mobile_number_edit_verify_countdown), remainderSec));
                mNoSmsView.setTextColor(Color.parseColor("#BBBBBB"));
                mNoSmsView.setVisibility(VISIBLE);
            } else {
                mGetAudioPasswordView.setVisibility(VISIBLE);
                mNoSmsView.setVisibility(GONE);
            }
        }
        // While the timer runs, checkVerifyBtnEnable returns early because mIsCountdowning is
        // still true, so this has an effect only after onFinish.
        if (!countdown) {
            checkVerifyBtnEnable();
        }
    }

    /**
     * Unlike isNumberValid, this check fails on empty text, since length 0 is below 11.
     */
    final void checkVerifyBtnEnable() {
        if (mIsCountdowning) {
            return;
        }

        boolean verifyAble = mIsLimitMode ? mNumberTextView.getText().length() >= 11 : mNumberEditText.getText().length() >= 11;
        mVerifyBtn.setEnabled(verifyAble);
    }

    public void triggerInputKeyboard() {
        mNumberEditText.setFocusable(true);
        mNumberEditText.setFocusableInTouchMode(true);
        mNumberEditText.requestFocus();
        // Focus is requested at once, and the keyboard is requested 500 ms later through the
        // field's message queue.
        mNumberEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mNumberEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(mNumberEditText, 0);
                }
            }
        }, 500);
    }

    public void closeInputKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) mNumberEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(mNumberEditText.getWindowToken(), 0);
        }
    }

    /**
     * 是否启用绑定界面功能 - 只能查看界面，并且获取手机号码
     *
     * @param enable     限制启用
     * @param limitValue 限制显示的手机号码
     */
    public void enableLimitModeWith(boolean enable, String limitValue) {
        // While this is true, later length checks, validation and getEditNumber all read the text
        // view.
        mIsLimitMode = enable;

        if (mIsLimitMode) {
            mNumberEditText.setVisibility(GONE);
            mClearBtn.setVisibility(GONE);
            mDivideView.setVisibility(GONE);

            mNumberLimitLayout.setVisibility(VISIBLE);
            mNumberTextView.setText(limitValue);
        } else {
            mNumberEditText.setVisibility(VISIBLE);
            // Returning to edit mode hides the clear button until the next edit or focus change.
            mClearBtn.setVisibility(INVISIBLE);
            mDivideView.setVisibility(VISIBLE);

            mNumberLimitLayout.setVisibility(GONE);
        }

        // Both checks run again because the source of the number has just changed.
        checkVerifyBtnEnable();
        checkNumberValidity();
    }

    /**
     * 是否需要启用验证功能按钮
     *
     * @param enable true则显示验证按钮，false则隐藏验证按钮
     */
    public void enableUseVerifyFunction(boolean enable) {
        mVerifyBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setCountdownInterval(long intervalMills) {
        mCountdownInterval = intervalMills;
    }

    public void setOnVerifyListener(OnVerifyListener verifyListener) {
        mOnVerifyListener = verifyListener;
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }

    public void setEditNumber(String number) {
        mNumberEditText.setText(number);
    }

    public String getEditNumber() {
        return mIsLimitMode ? mNumberTextView.getText().toString() : mNumberEditText.getText().toString();
    }

    public void cleanInput() {
        // Clearing the text also fires afterTextChanged, which recomputes the verify button and
        // notifies the text listener.
        mNumberEditText.getText().clear();
        mClearBtn.setVisibility(INVISIBLE);
    }

    public int getSendType() {
        return mSendType;
    }

    public void isFirstBindPhone(boolean isFirst) {
        mIsFirstBind = isFirst;
    }
}
