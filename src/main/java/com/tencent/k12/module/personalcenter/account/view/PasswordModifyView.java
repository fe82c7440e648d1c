/*
 * Collects a new password. show() inflates the stub once; on every call it makes the page visible,
 * shows the action bar, and picks the title and hint by whether the presenter reports a first
 * setting. While the user types, PasswordModifyTextWatcher re-evaluates the confirm button. A
 * confirm tap validates the text locally and, only when it is valid, passes it to the presenter's
 * callUpdatePassword. setErrorMessage lets callers show an error on the field.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.view.View;
import android.view.ViewStub;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.MobilePasswordEditText;
import com.tencent.k12.module.personalcenter.account.presenter.PasswordModifyPresenter;

public class PasswordModifyView implements View.OnClickListener 
{
	private CommonActionBarActivity activity;
	private ViewStub stub;
	private View contentView;
	private MobilePasswordEditText passwordInput;
	private View confirmButton;
	
	private PasswordModifyPresenter presenter;
	
	public PasswordModifyView(CommonActionBarActivity activity, ViewStub stub) 
	{
		this.activity = activity;
		this.stub = stub;
	}
	
	public void setPresenter(PasswordModifyPresenter presenter)
	{
		this.presenter = presenter;
	}

	public void show() 
	{
		if (contentView == null)
		{
			contentView = stub.inflate();
			bindViews();
		}
		
		// Visibility is set on every call, not only after inflation, so the page can be shown
		// again after it was hidden.
		contentView.setVisibility(View.VISIBLE);
		activity.getSupportActionBar().show();

		BaseActionBar actionBar = activity.getBaseActionBar();
		actionBar.setTitle(contentView.getResources().getString(presenter.isFirstSetting() ? R.string.password_modify_setup_title : R.string.password_modify_title));
		
		// The hint, like the title, is chosen on every show, so a change in the presenter's
		// first-setting state takes effect the next time the page is shown.
		passwordInput.setEditHintMessage(contentView.getResources().getString(presenter.isFirstSetting() ? R.string.mobile_password_edit_hint : R.string.mobile_password_edit_new_hint));
	}

	public boolean isShowing() 
	{
		return contentView.getVisibility() == View.VISIBLE;
	}
	
	private void bindViews()
	{
		passwordInput = contentView.findViewById(R.id.layout_password_input);
		confirmButton = contentView.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		setupListeners();
		// Runs once after binding, so the button starts in the state that matches the current text
		// before any change event arrives.
		updateConfirmState();
	}
	
	private void setupListeners()
	{
		passwordInput.setInputTipMessage(contentView.getResources().getString(R.string.mobile_password_edit_format_tip));
		
		// 文本变化时更新确认按钮状态
		passwordInput.setTextChangeListener(new PasswordModifyTextWatcher(this));
	}

	/**
	 * 根据密码长度更新确认按钮状态
	 */
	final void updateConfirmState()
	{
		// Only the length is checked here: 7 characters disable the button and 8 enable it. The
		// content rules and the 16-character upper limit are applied on submit by
		// validatePassword.
		if (passwordInput.getEditPassword().length() >= 8)
		{
			confirmButton.setEnabled(true);
		}
		else
		{
			confirmButton.setEnabled(false);
		}
	}
	
	public void setErrorMessage(String message) 
	{
		// The null check lets this be called before the first show(), when the field is not yet
		// bound.
		if (passwordInput != null) 
		{
			passwordInput.setErrorMessage(message);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		switch (id) 
		{
		case R.id.btn_confirm:
			submitPassword();
			break;
		default:
			break;
		}
	}
	
    private void submitPassword() 
    {
    	// Rechecks the enabled state, so a click on a disabled button does nothing.
    	if (!confirmButton.isEnabled())
    	{
    		return;
    	}

    	if (validatePassword())
    	{
    		presenter.callUpdatePassword(passwordInput.getEditPassword());
    	}
    }
    
    private boolean validatePassword() 
    {
    	String password = passwordInput.getEditPassword();
    	
    	// 是否包含空字符
    	String blankRegex = "^.*[\\s]+.*$";
    	// Whitespace anywhere rejects the password with its own error, before the composition
    	// check runs.
    	if (password.matches(blankRegex))
    	{
    		passwordInput.setInputErrorMessage(contentView.getResources().getString(R.string.mobile_password_edit_char_error));
    		return false;
    	}
    	
    	// 是否为8~16位英文字母、数字或符号的组合
    	String regex = "^(?!\\d+$)(?![a-zA-Z]+$)(?![\\W_]+$)[A-Za-z0-9\\W_]{8,16}$";
    	if (password.matches(regex)) 
    	{
    		// On success the field's format tip takes the place of any earlier error.
    		passwordInput.showInputTipDisplay();
    		return true;
    	}
    	else
    	{
    		passwordInput.setInputErrorMessage(contentView.getResources().getString(R.string.mobile_password_edit_combine_error));
    		return false;
    	}
    }
}
