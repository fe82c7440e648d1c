/*
 * Provides a test sign-in screen: buttons start QQ fast login or WeChat authorization, or log out,
 * and one more button opens a fixed React page. Results arrive through loginObserver and
 * logoutObserver, which onCreate registers with EventMgr under "ev_Login" and "ev_Loginout". On a
 * successful login the page named by the pre_path extra opens, or the homepage when that extra is
 * empty or absent.
 */
package com.tencent.k12.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.wxapi.WXOpenApi;

public class TestLoginActivity extends CommonActionBarActivity {


	EditText accountEdit;
	EditText passwordEdit;
	Button confirmButton;
	Button cancelButton;
	Button qqLoginButton;
	Button wxLoginButton;
	WXOpenApi wxOpenApi;
	/**
	 * Filled by readPrePath from the pre_path extra; read when a login succeeds.
	 */
	String prePath;
	/**
	 * Host object passed to both observers when they are constructed.
	 */
	private EventObserverHost observerHost = new EventObserverHost();
	private LoginObserver loginObserver = new LoginObserver(observerHost) {
		@Override
		public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam params) {
			// Results without params are ignored, even when the login succeeded.
			if (params == null) {
				return;
			}
			if (resultCode == LoginDef.ResultCode.SUCCESS) {
				if (TextUtils.isEmpty(prePath)) {
					LocalUri.openPage("homepage");
				} else {
					LocalUri.openPage(prePath);
				}

			}

		}
	};
	private LogoutObserver logoutObserver = new LogoutObserver(observerHost) {
		@Override
		public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam extraParam) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testlogin);
		// Observers are registered before any button is wired, so a login started from this screen
		// already has a listener.
		registerObservers();
		initPasswordViews();
		initQqLogin();
		initWxLogin();
		readPrePath();
		findViewById(R.id.jery_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalUri.openPage("react?modulename=review&sid=4130542&cid=55326&tid=2718467907");
			}
		});
	}


	private void readPrePath() {
		Intent intent = getIntent();
		if (intent != null) {
			prePath = IntentUtils.safeGetStringFromIntent("pre_path", intent);
		}
	}

	private void registerObservers() {
		EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
		EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
	}


	private void initPasswordViews() {
		accountEdit = (EditText) findViewById(R.id.password_account);
		passwordEdit = (EditText) findViewById(R.id.password_password);
		confirmButton = (Button) findViewById(R.id.password_confirm);
		cancelButton = (Button) findViewById(R.id.password_cancel);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountEdit.getText().toString();
				String password = passwordEdit.getText().toString();

				// An empty account or password stops here with a toast.
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
					MiscUtils.showToast("账号或密码为空");
					return;
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginMgr.getInstance().logout(false);
			}
		});
	}

	/**
	 * QQ登录初始化工作
	 */
	private void initQqLogin() {
		qqLoginButton = (Button) findViewById(R.id.qqfast_login);
		qqLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fast login starts only when LoginMgr reports it possible for this activity;
				// otherwise a toast is shown and nothing starts.
				if (!LoginMgr.getInstance().isCanFastLogin(TestLoginActivity.this)) {
					MiscUtils.showToast(R.string.fastlogin_fail);
					return;
				}
				LoginMgr.getInstance().fastLogin(TestLoginActivity.this);

			}
		});
	}

	private void initWxLogin()
	{
		wxOpenApi = new WXOpenApi();
		// The WeChat API is initialised with the application context rather than this activity.
		wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication().getApplicationContext());
		wxLoginButton = (Button) findViewById(R.id.wx_login);
		wxLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Authorization is requested only when WeChat is installed; otherwise a toast is
				// shown.
				if (!wxOpenApi.isWXInstalled()) {
					MiscUtils.showToast(R.string.not_install_wx_msg);
					return;
				}
				wxOpenApi.auth();

			}
		});
	}


}
