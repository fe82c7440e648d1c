/*
 * Manages a form with a phone number field, a verification code field and a confirm button,
 * inflated from a ViewStub on first show. Confirm is enabled only while the number is valid and
 * the code is non-empty, and the text change listeners re-check this on every change. Code request
 * taps and confirm clicks go to the presenter. The presenter's result callback and the
 * setVerifyStateObserver event both restart the number field's countdown. Call setVerifyPresenter
 * before show, and pair start with stop.
 */
package com.tencent.k12.kernel.login.mobile.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.widget.MobileNumberEditText;
import com.tencent.k12.commonview.widget.MobilePasswordEditText;
import com.tencent.k12.kernel.login.mobile.presenter.IMobileVerifyPresenter;
import com.tencent.k12.module.personalcenter.account.presenter.MobileModifyPresenter;

/**
 * 手机验证视图类，供其他界面组合使用
 * 包含输入手机号和验证码的输入框，以及一个确认按钮
 */
public class MobileVerifyView implements View.OnClickListener {

    /**
     * The same key is used by start and stop, so the observer is removed under the name it was
     * added with.
     */
    private final String EVENT_NAME = "setVerifyStateObserver";
    /**
     * One instance per view, so stop removes exactly the object that start added.
     */
    private final EventObserver stateObserver = new RestartCountdownObserver(this, new EventObserverHost());
    // 父容器
    private ViewStub viewStub;
    /**
     * Null until the first show inflates the stub; the setters that touch the input fields assume
     * show has already run.
     */
    private View rootView;
    // 手机号输入框
    MobileNumberEditText numberInput;
    // 验证码输入框
    private MobilePasswordEditText passwordInput;

    // 确定按钮
    private TextView confirmButton;

    // 视图处理业务逻辑类的接口
    IMobileVerifyPresenter presenter;


    /**
     * MobileVerifyView构造函数
     *
     * @param viewStub 当前视图的父容器
     */
    public MobileVerifyView(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * 设置逻辑处理的业务接口
     *
     * @param presenter 逻辑接口类
     */
    public void setVerifyPresenter(IMobileVerifyPresenter presenter) {
        this.presenter = presenter;
        // Dereferences the presenter at once, so it must not be null.
        this.presenter.setMobileVerifyResultCallback(new VerifyResultCallback(this));
    }

    /**
     * 获取视图根节点
     *
     * @return View 视图根节点
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 显示视图
     */
    public void show() {
        // ViewStub.inflate can only be called once, so the root is kept and bindViews runs only on
        // the first show.
        if (rootView == null) {
            rootView = viewStub.inflate();
            bindViews(rootView);
        }
        rootView.setVisibility(View.VISIBLE);
        // 弹出键盘
        numberInput.triggerInputKeyboard();
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        // Does nothing before the first show.
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    /**
     * 判断视图是否被显示
     *
     * @return 是否被显示
     */
    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * 绑定界面视图组件，绑定事件
     *
     * @param root 子类视图 xml 的根节点
     */
    protected void bindViews(View root) {
        confirmButton = (TextView) root.findViewById(R.id.btn_confirm);
        numberInput = (MobileNumberEditText) root.findViewById(R.id.layout_number_input);
        passwordInput = (MobilePasswordEditText) root.findViewById(R.id.layout_code_input);

        // 绑定事件处理函数
        confirmButton.setOnClickListener(this);


        // 初始手机键盘和验证码设置
        passwordInput.setEditHintMessage(root.getResources().getString(R.string.mobile_code_edit_hint));
        passwordInput.enablePrivacyFunction(false);
        // 绑定事件监听器
        bindTextListeners();
        bindVerifyListener();
        // 检查当前按钮状态
        updateConfirmButton();

        // 绑定是否是第一次手机号绑定
        if (presenter instanceof MobileModifyPresenter) {
            // Takes effect only if the presenter was set before the first show, because bindViews
            // runs only once.
            numberInput.isFirstBindPhone(((MobileModifyPresenter)presenter).isFirstBinding());
        }
    }
    /**
     * 绑定EditText的值改变监听器
     */
    private void bindTextListeners() {
        // 对两个输入框分别监听输入内容
        numberInput.setTextChangeListener(new NumberTextChangeListener(this));
        passwordInput.setTextChangeListener(new PasswordTextChangeListener(this));
    }
    /**
     * 根据输入框的状态修改按钮状态
     */
    final void updateConfirmButton() {
        // Called once while binding and then on every text change in either field.
        if (numberInput.isNumberValid() &&
                !TextUtils.isEmpty(passwordInput.getEditPassword())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 绑定获取短信和语音验证码监听器
     */
    private void bindVerifyListener() {
        numberInput.setOnVerifyListener(new NumberVerifyListener(this));
    }
    /**
     * 开启限制模式
     * @param enableLimit 是否启用限制模式
     * @param noneWarningInfo 启用限制模式后需要提示的语句
     */
    public void enableLimitModeWith(boolean enableLimit, String noneWarningInfo) {
        // Like the setters below, this needs show to have run, because the fields are bound at
        // that point.
        numberInput.enableLimitModeWith(enableLimit, noneWarningInfo);
    }

    /**
     * 设置输入框中的手机号
     * @param hintText 输入框内容
     */
    public void setNumberHintText(String hintText) {
        numberInput.setEditNumber(hintText);
    }

    public void setErrorMessage(String errorMsg) {
        // Before show the code field is not bound, so the message is shown as a toast.
        if (passwordInput != null ) {
            passwordInput.setErrorMessage(errorMsg);
        } else {
            MiscUtils.showToast(errorMsg);
        }
    }
    protected void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * 清理输入框中的内容
     */
    protected void clearInputs() {
        numberInput.cleanInput();
        passwordInput.cleanInput();
    }

    //
    // -----------------------          用户交互事件                 -----------------------------
    //

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            onConfirmClicked();
        }
    }

    /**
     * 当确定按钮点击检测通过的操作
     */
    private void onConfirmClicked() {
        // The agreement flag is always passed as true, and getSendType supplies the code channel
        // chosen in the number field.
        if (confirmButton.isEnabled()) {
            // 交给逻辑层处理这些数据
            presenter.callNextStep(numberInput.getEditNumber(), passwordInput.getEditPassword(), true, numberInput.getSendType());
            passwordInput.closeInputKeyboard();
        }
    }

    /**
     * 注册事件监听
     */
    public void start() {
        // Pair with stop, because the registered observer holds a reference to this view.
        EventMgr.getInstance().addEventObserver(EVENT_NAME, stateObserver);
    }


    /**
     * 取消事件监听
     */
    public void stop() {
        EventMgr.getInstance().delEventObserver(EVENT_NAME, stateObserver);
    }
}
