/*
 * Lets a signed-in user bind a phone number by requesting an SMS code and then verifying it, with
 * the Skip action and the Back key both leaving through exitWithGuide. Text watchers are attached
 * to the two inputs, and the flags canSendChecksum and canBind are read by updateBindButton and
 * setCountingDown to enable or dim the two buttons. Pressing send calls
 * UserTelephoneMgr.fetchTaskSendChecksum and starts the countdown through countdownHandler, while
 * pressing bind runs bindMobile, which calls fetchTaskIdentifyChecksum. Replies go to listener
 * objects that hold this activity, and the intent extras fromstart and login_pre_path decide which
 * page opens on exit.
 */
package com.tencent.k12.module.bindmobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.report.Report;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserTelephoneActivity extends CommonActionBarActivity implements View.OnClickListener {
    private static final String TAG = "UserTelephoneActivity";

    EditText phoneEditText;     // 手机号码输入框
    EditText checksumEditText;  // 验证码输入框

    TextView sendButton;        // 发送验证码按钮
    RelativeLayout errorLayout; // 错误显示布局
    TextView errorText;         // 错误信息文本

    private static final int MSG_COUNTDOWN = 1;
    private CommonActionBar titleBar;
    private TextView bindButton;
    private String nickName;
    private String savedMobile;
    private String fromStart;
    private String loginPrePath;

    /**
     * Reset to 60 by setCountingDown on every call, whether counting starts or stops; the ticking
     * itself runs through countdownHandler.
     */
    int countdown;       // 发送验证码重发冷却时间
    boolean canSendChecksum = false;    // 能否发送验证码?
    boolean canBind = false;
    boolean isCounting = false;            // 按钮是否显示计时?

    /**
     * Receives MSG_COUNTDOWN messages; onDestroy clears anything still queued on it.
     */
    Handler countdownHandler = new CountdownHandler(this);

    // 监听手机号码输入，判定能否发送验证码
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    // 监听验证码输入，判定能否绑定手机
    private TextWatcher checksumWatcher = new ChecksumTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_telephone);

        initActionBar();

        // With swipe-back off and the left action bar view hidden, Skip and the Back key are the
        // only ways off this page, and both route through exitWithGuide.
        setSwipeBackEnable(false);

        initViews();
    }

    private void initActionBar() {
        titleBar = new CommonActionBar(this);
        // 标题
        titleBar.setTitle(getString(R.string.bind_mobile_title));
        // 右上 跳过
        titleBar.setRightTitle("跳过");
        titleBar.setRightTitleColor(Color.parseColor("#ff777777"));
        titleBar.getRightTitleView().setTextSize(16);

        titleBar.setRightClickedListener(new SkipClickListener(this));
        titleBar.getLeftViewContainer().setVisibility(View.GONE);
        setActionBar(titleBar);
    }

    private void initViews() {
        Intent intent = getIntent();

        fromStart = intent.getStringExtra("fromstart");
        loginPrePath = intent.getStringExtra("login_pre_path");
        // The path arrives URL-encoded and is decoded once here; exitWithGuide encodes it again
        // when it passes it to the guide page as pre_path.
        if (!TextUtils.isEmpty(loginPrePath)) {
            // 之前有在转码
            loginPrePath = URLDecoder.decode(loginPrePath);
        }

        phoneEditText = (EditText) findViewById(R.id.phone);
        phoneEditText.addTextChangedListener(phoneWatcher);

        checksumEditText = (EditText) findViewById(R.id.checksum);
        // The code field starts disabled and the send button starts dimmed, so nothing can be sent
        // before the user has typed.
        checksumEditText.setEnabled(false);
        checksumEditText.addTextChangedListener(checksumWatcher);

        sendButton = (TextView) findViewById(R.id.send_sms);
        disableSendButton();
        sendButton.setOnClickListener(this);

        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorText = (TextView) findViewById(R.id.error_text);

        bindButton = (TextView) findViewById(R.id.bind_button);
        // Both flags start false, so this first call always leaves the bind button dimmed and
        // disabled.
        updateBindButton();
        bindButton.setOnClickListener(this);

        nickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
        if (TextUtils.isEmpty(nickName) == false) {
            savedMobile = UserDB.readValue(nickName);
        }

        // Uses the nickname as the UserDB key: on a first visit nothing is stored, so the string
        // "usermobile" is written; on a later visit readValue returns that string and the write is
        // skipped.
        if (TextUtils.isEmpty(savedMobile) && !TextUtils.isEmpty(nickName)) {
            UserDB.writeValue(nickName, "usermobile");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Report.k12Builder().setModuleName("register").setAction(Report.Action.EXPOSURE).setTarget("all").submit("register_exposure_all");
    }

    @Override
    public void onClick(View v) {
        String sphone = phoneEditText.getText().toString();
        // This length check runs before the button id is examined, so both send and bind are
        // refused for anything but exactly 11 characters; a 10-character entry shows the number
        // error and nothing is sent.
        if (11 != sphone.length()) {
            // 显示错误信息
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.bind_mobile_number));
            return;
        }
        // The countdown starts as soon as the send request is queued, without waiting for its
        // reply.
        if (v.getId() == R.id.send_sms) {
            //(2.1) 发送验证码给手机号
            UserTelephoneMgr.fetchTaskSendChecksum(phoneEditText.getText().toString(),
                    new SendChecksumListener(this));

            // 按钮失效，刷新显示
            setCountingDown(true);
            Report.k12Builder().setModuleName("register").setAction(Report.Action.CLICK).setTarget("send-verification").submit("register_click_send-verification");
        } else if (v.getId() == R.id.bind_button) {
            // (2.2) 用验证码来绑定手机
            bindMobile();
            Report.k12Builder().setModuleName("register").setAction(Report.Action.CLICK).setTarget("binding").submit("register_click_binding");
        }
    }

    private void bindMobile() {
        String strPhone = phoneEditText.getText().toString();
        String strChecksum = checksumEditText.getText().toString();

        // The phone is checked before the code, and each failure shows its own message and returns
        // before any network call is made.
        if (TextUtils.isEmpty(strPhone)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.bind_mobile_phone_hint));
            return;
        }

        if (TextUtils.isEmpty(strChecksum)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.bind_mobile_code));
            return;
        }

        // 校验验证码
        UserTelephoneMgr.fetchTaskIdentifyChecksum(phoneEditText.getText().toString(),
                checksumEditText.getText().toString(),
                new IdentifyChecksumListener(this));
    }

    /**
     * Both branches reset countdown to 60. With true, the first MSG_COUNTDOWN is sent at once and
     * the send button is dimmed; with false, the original label comes back and the button is
     * re-enabled only if canSendChecksum is set.
     */
    final void setCountingDown(boolean straight) {
        countdown = 60;
        isCounting = straight;

        if (straight) {
            // 开始计时
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);

            // 按钮失效状态
            disableSendButton();
        } else {
            sendButton.setText(getString(R.string.bind_mobile_send_verify));
            if (canSendChecksum) {
                enableSendButton();
            } else {
                disableSendButton();
            }
        }
    }

    // 禁用"发送验证码"按钮
    final void disableSendButton() {
        sendButton.setBackgroundResource(R.drawable.bg_verify_disable);
        sendButton.setTextColor(Color.parseColor("#80ffffff"));
        sendButton.setEnabled(false);
    }

    // 启用"发送验证码"按钮
    final void enableSendButton() {
        sendButton.setBackgroundResource(R.drawable.bg_verify_normal);
        sendButton.setTextColor(Color.parseColor("#ffffff"));
        sendButton.setEnabled(true);
    }

    /**
     * The bind button is enabled only when both canSendChecksum and canBind are true; any other
     * combination dims and disables it.
     */
    final void updateBindButton() {
        if (canSendChecksum && canBind) {
            bindButton.setTextColor(Color.parseColor("#ffffff"));
            bindButton.setBackgroundResource(R.drawable.bg_verify_normal);

            bindButton.setEnabled(true);
        } else {
            bindButton.setTextColor(Color.parseColor("#80ffffff"));
            bindButton.setBackgroundResource(R.drawable.bg_verify_disable);

            bindButton.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending countdown message so that none is handled after the activity is
        // gone.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    // 返回键改为跳转到引导页或目标页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default finish does not run; exitWithGuide opens
        // the next page and then finishes this activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithGuide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes on the has_show_guide flag. When it is missing or not "1", the guide opens with
     * pre_path, which defaults to homepage, so no flag and no path gives guide?pre_path=homepage.
     * When it is "1", a fromstart of "start" goes to homepage, otherwise loginPrePath is used if
     * set, otherwise homepage. Every path ends in finish().
     */
    final void exitWithGuide() {
        String show = UserDB.readUserValue("has_show_guide");
        LogUtils.d(TAG, "has_show_guide value is %s", show);
        if (TextUtils.isEmpty(show) || !show.equals("1")) {
            if (TextUtils.isEmpty(loginPrePath)) {
                loginPrePath = "homepage";
            }

            LocalUri.openPage("guide?pre_path=%s", URLEncoder.encode(loginPrePath));
        } else if (show.equals("1")) {
            if ("start".equals(fromStart)) {
                LocalUri.openPage("homepage");
            } else if (!TextUtils.isEmpty(loginPrePath)) {
                LocalUri.openPage(loginPrePath);
            } else {
                LocalUri.openPage("homepage");
            }
        }

        finish();
    }

}
