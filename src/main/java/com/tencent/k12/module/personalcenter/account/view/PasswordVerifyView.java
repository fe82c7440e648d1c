/*
 * Runs the shared mobile verify step inside the password-change flow, with the password presenter
 * as its verify presenter. On top of the base behaviour, show() reveals the activity's action bar
 * and sets its title to the verify string.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.view.View;
import android.view.ViewStub;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.login.mobile.view.MobileVerifyView;
import com.tencent.k12.module.personalcenter.account.presenter.PasswordModifyPresenter;

/**
 * 短信校验页面，继承Base校验类，修改ActionBar标题
 */
public class PasswordVerifyView extends MobileVerifyView 
{
	private PasswordModifyPresenter presenter;
	private CommonActionBarActivity activity;
	
	public PasswordVerifyView(CommonActionBarActivity activity, ViewStub stub) 
	{
		super(stub);
		this.activity = activity;
	}

	public void setPresenter(PasswordModifyPresenter presenter)
	{
		// Giving the presenter to setVerifyPresenter connects the base view's verification
		// controls to the password flow.
		setVerifyPresenter(presenter);
		this.presenter = presenter;
	}
	
	@Override
	protected void bindViews(View contentView) 
	{
		super.bindViews(contentView);
	}
	
	@Override
	public void show()
	{
		super.show();
		
        activity.getSupportActionBar().show();
        BaseActionBar actionBar = activity.getBaseActionBar();
        // Reads resources through the base view's root, so super.show() must have created the
        // content before the title is set.
        actionBar.setTitle(getRootView().getResources().getString(R.string.password_modify_verify_title));
	}
}
