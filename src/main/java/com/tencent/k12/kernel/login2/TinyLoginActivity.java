package com.tencent.k12.kernel.login2;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.k12.R;

/**
 * 开发者设置里的 Tiny 通道登录页：QQ、微信和快速登录
 */
public class TinyLoginActivity extends Activity {
    /**
     * a2 ticket used by the fast-login button.
     */
    static String loginHint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_login);
        // The tiny channel must be set up before any of its logins starts.
        TinyLoginMgr.getInstance();
        findViewById(R.id.tiny_login_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.tiny_login_qq).setOnClickListener(new QqLoginClickListener(this));
        findViewById(R.id.tiny_login_wx).setOnClickListener(new WxLoginClickListener(this));
        findViewById(R.id.tiny_login_fast).setOnClickListener(new FastLoginClickListener(this));
    }
}
