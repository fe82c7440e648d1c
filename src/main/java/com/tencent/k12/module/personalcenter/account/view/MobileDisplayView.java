/*
 * Shows the current mobile number from a ViewStub, which is inflated once on the first show(). The
 * next button hands control to the presenter's showModifyPage so the modify step can follow.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.account.presenter.MobileModifyPresenter;

public class MobileDisplayView implements View.OnClickListener 
{
	private ViewStub stub;
	private View contentView;
	private TextView numberText;
	
	private MobileModifyPresenter presenter;
	
	public MobileDisplayView(ViewStub stub) 
	{
		this.stub = stub;
	}

	public void setPresenter(MobileModifyPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	public void show() 
	{
		if (contentView != null)
		{
			return;
		}
		
		contentView = stub.inflate();
		bindViews();
	}

	public void hide() 
	{
		if (contentView == null)
		{
			return;
		}
		
		contentView.setVisibility(View.GONE);
	}

	private void bindViews() 
	{
		numberText = contentView.findViewById(R.id.text_number);
		
		View nextBtn = contentView.findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(this);
	}
	
	public void updateNumberDisplay(String number)
	{
		// Empty input leaves the earlier text untouched. Call this only after show(), since
		// numberText is bound during inflation.
		if (TextUtils.isEmpty(number))
		{
			return;
		}
		
		numberText.setText(maskPhone(number));
	}
	
	private String maskPhone(String phone)
	{
		if (TextUtils.isEmpty(phone))
		{
			return "";
		}
		
		// Same masking as the security screen: indices 3 to 6 become asterisks, so 12345678901
		// becomes 123****8901.
		return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
	}

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		switch (id) 
		{
		case R.id.btn_next:
			presenter.showModifyPage();
			break;
		default:
			break;
		}
	}
}
