/*
 * Shows the login screen as a full-width dialog that hosts a LoginCustomView and observes
 * "ev_Login" while it is open. On cancel it reports a FAIL_CANCEL result unless login was already
 * handled. The constructors store the activity and login type, and onCreate sets up the window
 * before initViews hands both to the view. cancel undoes that setup by removing the observer and
 * uninitialising the view.
 */
package com.tencent.k12.kernel.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.module.welfare.UserTelephoneMgr;

/**
 * 登入页面
 */
public class LoginDialog extends BaseDialog
{
    /**
     * Keeps the field default login type, LoginType_QQFAST.
     */
    public LoginDialog(Activity activity) {
        super(activity, R.style.LoginDialog);
        this.activity = activity;
    }
    
    public LoginDialog(Activity activity, LoginCustomView.LoginType loginType) {
        super(activity, R.style.LoginDialog);
        this.activity = activity;
        this.loginType = loginType;
    }

    private final static String TAG = "loginDialog";
    private Point screenSize = new Point();
    LoginCustomView loginView = null;
    LoginDialogCallback callback = null;
    private ImageView goBackIcon;
    private String loginAccount;
    private LoginCustomView.LoginType loginType = LoginCustomView.LoginType.LoginType_QQFAST;
    
    public void setLoginDialogCallback(LoginDialogCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Field initialisers run before the constructor body, so this null does not overwrite the
     * activity the constructors assign.
     */
    Activity activity = null;
    
    /**
     * Declared above loginObserver because initialisers run in text order, so the host already
     * exists when it is passed to LoginCompletedObserver.
     */
    private EventObserverHost observerHost = new EventObserverHost();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before initViews, which looks up views inside it.
        setContentView(R.layout.dialog_login);
        setupWindow();
        initViews();
    }
    
    /**
     * Read by cancel: while it is false, cancel emits a FAIL_CANCEL login event; cancel always
     * resets it to false afterwards.
     */
    boolean loginHandled = false;

    @Override
    public void cancel()
    {
        // Lets listeners of "ev_Login" learn that the user closed the dialog without finishing
        // login.
        if (!loginHandled) {
            LoginDef.LoginParam param = new LoginDef.LoginParam();
            param.resultCode = LoginDef.ResultCode.FAIL_CANCEL;
            param.message = "";
            EventMgr.getInstance().notify("ev_Login", param);
        }

        loginHandled = false;
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);

        loginView.uninit();

        super.cancel();
    }

    @SuppressLint("NewApi")
    private void setupWindow()
    {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 获取屏幕宽、高用
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Display.getSize is missing on older platforms, where the call throws NoSuchMethodError
        // and the deprecated width and height getters are used instead.
        try {
            display.getSize(screenSize);
        } catch (NoSuchMethodError e) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }

        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenSize.x; // 设置dialog的宽度为当前手机屏幕的宽度
        window.setAttributes(lp);
    }

    private void initViews()
    {
        // Registered here and removed again in cancel.
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        loginView = (LoginCustomView)findViewById(R.id.custom_dialog_loginview);
        goBackIcon = ((ImageView) findViewById(R.id.login_goback_icon));
        goBackIcon.setOnClickListener(new DismissClickListener(this));
        loginView.setLoginType(loginType);
        loginView.initCustomLogin(activity, loginActionListener);
    }

    private LoginCustomView.OnLoginActionListener loginActionListener = new LoginDialogActionListener(this);

    private LoginObserver loginObserver = new LoginCompletedObserver(this, observerHost);

    final void checkUserTelephone()
    {
        UserTelephoneMgr.checkUser(new LoginDialogCheckUserCallback(this));
    }

    
    /**
     * 登入完成
     */
    public interface LoginDialogCallback {
        
        void onLoginComplete(LoginDef.ResultCode code);
    }

}
