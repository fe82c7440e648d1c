/*
 * Account and security screen. It wires an AccountSecurityView built on the layout root to an
 * AccountSecurityPresenter in both directions and sets up an action bar with a back icon. The
 * presenter gets a call on every resume.
 */
package com.tencent.k12.module.personalcenter.account;

import android.os.Bundle;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.personalcenter.account.presenter.AccountSecurityPresenter;
import com.tencent.k12.module.personalcenter.account.view.AccountSecurityView;

/**
 * 账号与安全界面
 */
public class AccountSecurityActivity extends CommonActionBarActivity {
    /**
     * Created in initViews during onCreate; onResume relies on it already being set.
     */
    private AccountSecurityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);

        initViews();
        initActionBar();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // The root is looked up after setContentView, which must run first or findViewById finds
        // nothing.
        AccountSecurityView accountSecurityView = new AccountSecurityView(findViewById(R.id.view_root));
        presenter = new AccountSecurityPresenter(this);
        accountSecurityView.setPresenter(presenter);

        presenter.setView(accountSecurityView);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(getResources().getString(R.string.settings_account_security_title));
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate.
        presenter.onResume();
    }
}
