/*
 * Reuses the shared mobile verify view for changing the bound number and adds a subtitle whose
 * text depends on whether the presenter reports a first binding.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mobile.view.MobileVerifyView;
import com.tencent.k12.module.personalcenter.account.presenter.MobileModifyPresenter;

public class MobileModifyView extends MobileVerifyView
{
	private MobileModifyPresenter presenter;
	private TextView subtitleText;
	
	public MobileModifyView(ViewStub stub) 
	{
		super(stub);
	}

	public void setPresenter(MobileModifyPresenter presenter)
	{
		// The presenter is also given to the base verify view, so the base controls and this
		// subclass use the same presenter.
		setVerifyPresenter(presenter);
		this.presenter = presenter;
	}
	
	@Override
	protected void bindViews(View contentView) 
	{
		super.bindViews(contentView);
		
		subtitleText = contentView.findViewById(R.id.text_subtitle);
	}
	
	@Override
	public void show()
	{
		super.show();
		// Reads subtitleText, which only the bindViews override assigns, so super.show() must have
		// bound the views by this point.
		subtitleText.setText(presenter.isFirstBinding() ? R.string.mobile_modify_binding_tips : R.string.mobile_modify_tips);
	}
}
