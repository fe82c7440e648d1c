/*
 * Password change screen. It builds a verify view and a modify view from two ViewStubs and links
 * both to one PasswordModifyPresenter. The presenter learns whether this is a first-time setting
 * before onCreated is called. Only the verify view is started, and it is stopped in onDestroy.
 */
package com.tencent.k12.module.personalcenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.personalcenter.account.presenter.PasswordModifyPresenter;
import com.tencent.k12.module.personalcenter.account.view.PasswordModifyView;
import com.tencent.k12.module.personalcenter.account.view.PasswordVerifyView;

/**
 * 修改密码界面
 */
public class PasswordModifyActivity extends CommonActionBarActivity {
    /**
     * Boolean extra; readFirstSetting treats a missing value as true.
     */
    public static final String KEY_FIRST_SETTING = "first_setting";
    private PasswordVerifyView verifyView;
    private PasswordModifyView modifyView;
    private PasswordModifyPresenter presenter;

    public static void startActivity(Context context, boolean isFirstSetting) {
        Intent intent = new Intent(context, PasswordModifyActivity.class);
        intent.putExtra(KEY_FIRST_SETTING, isFirstSetting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        initViews();
        // Must follow initViews, which creates the presenter this step uses.
        readFirstSetting();
        initActionBar();
        presenter.onCreated();
    }

    private void initViews() {
        verifyView = new PasswordVerifyView(this, (ViewStub) this.findViewById(R.id.viewstub_mobile_verify));
        modifyView = new PasswordModifyView(this, (ViewStub) this.findViewById(R.id.viewstub_password_modify));
        verifyView.start();

        // Created after both views exist and before either one is handed to it.
        presenter = new PasswordModifyPresenter(this);
        verifyView.setPresenter(presenter);
        modifyView.setPresenter(presenter);
        presenter.setVerifyView(verifyView);
        presenter.setModifyView(modifyView);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        // No title is set here, unlike the other account screens.
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

    /**
     * 读取第一次设置
     */
    private void readFirstSetting() {
        // Defaults to true, so an intent without the extra is treated as a first-time setting.
        boolean firstSetting = getIntent().getBooleanExtra(KEY_FIRST_SETTING, true);
        presenter.setFirstSetting(firstSetting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the start call made in initViews.
        verifyView.stop();
    }
}
