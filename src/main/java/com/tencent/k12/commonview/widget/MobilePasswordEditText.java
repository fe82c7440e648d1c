/*
 * Provides a password input row with a show/hide toggle, a clear button and a message line that
 * switches between a hint and an error. Typing updates the clear button and resets the line to the
 * stored tip, so an error set by the host lasts only until the next edit. The divider's enabled
 * flag tracks focus and its selected flag marks the input-error style, and both decide its height.
 * The tip and error strings are kept in fields so the display methods can apply them again later.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class MobilePasswordEditText extends LinearLayout {

    public interface OnTextChangeListener {
        public void afterTextChanged();
    }

    OnTextChangeListener mTextChangeListener;
    EditText mPasswordEditText;
    private View mPrivacyBtn;
    View mClearBtn;

    private TextView mTipTextView;
    private View mDivideView;
    /**
     * True when the text is masked; the toggle button flips it through setPrivacyStatus.
     */
    boolean mEnablePrivacy;

    /**
     * Last strings passed in by the host. The show methods apply them again, so each stays null,
     * showing empty text, until it is set.
     */
    private String mCurrInputTipStr;
    private String mCurrInputErrorStr;

    public MobilePasswordEditText(Context context) {
        this(context, null);
    }

    public MobilePasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobilePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_mobile_password_edit, this);

        mPasswordEditText = (EditText) findViewById(R.id.edit_password);
        mPrivacyBtn = findViewById(R.id.btn_privacy);
        mClearBtn = findViewById(R.id.btn_clear);

        mDivideView = findViewById(R.id.view_divide);
        mTipTextView = (TextView) findViewById(R.id.text_input_tip);

        initEditTextAction();
        initClearAction();
        initPrivacyAction();

        // The field starts masked.
        setPrivacyStatus(true);

        mClearBtn.setVisibility(INVISIBLE);
        onDivideViewFocusChange(false);
    }

    private void initEditTextAction() {
        mPasswordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Unlike the number field, a focus change here does not validate the input or
                // touch the clear button.
                onDivideViewFocusChange(b);
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mClearBtn.setVisibility((mPasswordEditText.getText().length() > 0 ? VISIBLE : INVISIBLE));
                // Each edit replaces any error with the stored tip message.
                showInputTipDisplay();
                if (null != mTextChangeListener) {
                    mTextChangeListener.afterTextChanged();
                }
            }
        });
    }

    final void onDivideViewFocusChange(boolean focus) {
        mDivideView.setEnabled(focus);
        changeDivideViewHeight();
    }

    private void changeDivideViewHeight() {
        ViewGroup.LayoutParams params = mDivideView.getLayoutParams();
        // The divider is 2 dp when focused or in the input-error style, and 1 dp otherwise.
        params.height = PixelUtil.dp2px(mDivideView.isEnabled() || mDivideView.isSelected() ? 2.0F : 1.0F, mDivideView.getResources());
        mDivideView.setLayoutParams(params);
    }

    private void initClearAction() {
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanInput();
            }
        });
    }

    private void initPrivacyAction() {
        mPrivacyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrivacyStatus(!mEnablePrivacy);
            }
        });
    }

    public void triggerInputKeyboard() {
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mPasswordEditText.requestFocus();
        // The keyboard is requested 500 ms after focus is requested.
        mPasswordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mPasswordEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(mPasswordEditText, 0);
                }
            }
        }, 500);
    }

    public void closeInputKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) mPasswordEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
        }
    }

    public String getEditPassword() {
        return mPasswordEditText.getText().toString();
    }

    public void setEditHintMessage(String message) {
        mPasswordEditText.setHint(message);
    }

    public void setInputErrorMessage(String message) {
        mCurrInputErrorStr = message;
        // Shows the error text and also puts the divider into its error style.
        showInputErrorDisplay();
    }

    /**
     * 显示错误信息，分割线不显示错误样式
     * @param message 错误信息
     */
    public void setErrorMessage(String message) {
        mCurrInputErrorStr = message;
        showErrorDisplay();
    }

    public void setInputTipMessage(String message) {
        mCurrInputTipStr = message;
        showInputTipDisplay();
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        mTextChangeListener = textChangeListener;
    }

    public void enablePrivacyFunction(boolean enable) {
        // Disabling unmasks the text and hides the toggle, so the password stays visible. Enabling
        // masks the text and shows the toggle.
        setPrivacyStatus(enable);
        mPrivacyBtn.setVisibility(enable ? VISIBLE : GONE);
    }

    public void showInputErrorDisplay() {
        mDivideView.setSelected(true);
        changeDivideViewHeight();
        mTipTextView.setSelected(true);
        mTipTextView.setText(mCurrInputErrorStr);
    }

    /**
     * Same as showInputErrorDisplay, except that the divider keeps its normal style.
     */
    public void showErrorDisplay() {
        mDivideView.setSelected(false);
        changeDivideViewHeight();
        mTipTextView.setSelected(true);
        mTipTextView.setText(mCurrInputErrorStr);
    }

    public void showInputTipDisplay() {
        mDivideView.setSelected(false);
        changeDivideViewHeight();
        mTipTextView.setSelected(false);
        mTipTextView.setText(mCurrInputTipStr);
    }

    public void cleanInput() {
        mPasswordEditText.getText().clear();
        mClearBtn.setVisibility(INVISIBLE);
        // Clearing also triggers afterTextChanged, so the tip display is applied once more.
        showInputTipDisplay();
    }

    final void setPrivacyStatus(boolean privacy) {
        mEnablePrivacy = privacy;
        mPrivacyBtn.setSelected(privacy);
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        mPasswordEditText.setTransformationMethod(privacy ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }
}
