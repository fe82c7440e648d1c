/*
 * Forwards every text change in the password field to its owner's updateConfirmState, so the
 * confirm button follows the typed length.
 */
package com.tencent.k12.module.personalcenter.account.view;

import com.tencent.k12.commonview.widget.MobilePasswordEditText;

/**
 * 密码变化监听，密码变更后更新按钮状态
 */
class PasswordModifyTextWatcher implements MobilePasswordEditText.OnTextChangeListener
{
	final PasswordModifyView owner;

	PasswordModifyTextWatcher(PasswordModifyView owner)
	{
		this.owner = owner;
	}

	@Override
	public void afterTextChanged()
	{
		owner.updateConfirmState();
	}
}
