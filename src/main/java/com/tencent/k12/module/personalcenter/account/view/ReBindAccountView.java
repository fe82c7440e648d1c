/*
 * Shows a side-by-side comparison before the binding is replaced. The original account's phone,
 * name, uid-type logo and avatar come from BindAccountPresenter; the signed-in account's nickname
 * and avatar come from AccountMgr, and its logo from KernelUtil's login type. The stub is inflated
 * and filled only on the first show(); later shows just make it visible again. Continue asks the
 * presenter to replace the binding, cancel asks it to finish the activity, and each tap is then
 * reported as a click event.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.personalcenter.account.presenter.BindAccountPresenter;

public class ReBindAccountView implements View.OnClickListener
{
    private ViewStub stub;
    private View contentView;
    private TextView phoneNumberText;
    private RoundImageView originFaceImage;
    private TextView originNameText;
    private ImageView originUidImage;
    private RoundImageView currentFaceImage;
    private TextView currentNameText;
    private ImageView currentUidImage;
    private TextView nextButton;
    private TextView cancelButton;

    private BindAccountPresenter presenter;

    public ReBindAccountView(ViewStub stub)
    {
        this.stub = stub;
    }

    public void setPresenter(BindAccountPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void show()
    {
        if (contentView == null)
        {
            contentView = stub.inflate();
            bindViews();
            // fillData runs only here. Later changes to the presenter or the account are not
            // shown, and setPresenter must be called before the first show().
            fillData();
        }
        contentView.setVisibility(View.VISIBLE);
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
        phoneNumberText = contentView.findViewById(R.id.phone_number);
        originFaceImage = contentView.findViewById(R.id.account_origin_face);
        originNameText = contentView.findViewById(R.id.account_origin_name);
        originUidImage = contentView.findViewById(R.id.account_origin_uid_image);
        currentFaceImage = contentView.findViewById(R.id.account_current_face);
        currentNameText = contentView.findViewById(R.id.account_current_name);
        currentUidImage = contentView.findViewById(R.id.account_current_uid_type);
        nextButton = contentView.findViewById(R.id.account_replace_btn_next);
        nextButton.setOnClickListener(this);
        cancelButton = contentView.findViewById(R.id.account_replace_btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void fillData()
    {
        // Without a presenter nothing is filled, and since fillData is never retried the views
        // keep their layout defaults.
        if (presenter == null)
        {
            return;
        }

        if (contentView == null)
        {
            return;
        }

        // Unlike the fail view, the original phone is shown as given, with no label and no
        // masking.
        phoneNumberText.setText(presenter.getOriginPhone());
        originNameText.setText(presenter.getOriginAccountName());
        currentNameText.setText(AccountMgr.getInstance().getCurrentAccountData().getNickName());

        // Types 0 and 1003 share one logo, 2 has its own, and any other value shows the mobile
        // logo.
        switch (presenter.getUidType())
        {
            case 0:
            case 1003:
                originUidImage.setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_qq_logo));
                break;
            case 2:
                originUidImage.setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_wechat_logo));
                break;
            default:
                originUidImage
                        .setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_mobile_logo));
                break;
        }
        
        // The current account's logo uses the same mapping, but the value comes from the app's
        // login type instead of the presenter.
        switch (KernelUtil.getLoginType())
        {
            case 0:
            case 1003:
            	currentUidImage.setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_qq_logo));
                break;
            case 2:
            	currentUidImage.setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_wechat_logo));
                break;
            default:
            	currentUidImage.setImageDrawable(contentView.getResources().getDrawable(R.drawable.icon_login_mobile_logo));
                break;
		}

        // When the original account's URL is null or empty, the default avatar is used. Otherwise
        // the URL is loaded with the presenter's shared image options.
        if (TextUtils.isEmpty(presenter.getOriginAccountHeadUrl()))
        {
            originFaceImage.setImageResource(R.drawable.icon_account_default_image);
        }
        else
        {
            EduImageLoader.getInstance().load(presenter.getOriginAccountHeadUrl())
                    .apply(BindAccountPresenter.getPicOpt()).display(originFaceImage);
        }

        // The current account's avatar follows the same rule. Its URL is read again from
        // AccountMgr for the load.
        if (TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getFaceUrl()))
        {
            currentFaceImage.setImageResource(R.drawable.icon_account_default_image);
        }
        else
        {
            EduImageLoader.getInstance().load(AccountMgr.getInstance().getCurrentAccountData().getFaceUrl())
                    .apply(BindAccountPresenter.getPicOpt()).display(currentFaceImage);
        }

    }

    @Override
    public void onClick(View v)
    {
        // There is no default branch, because only the two buttons registered in bindViews use
        // this listener.
        switch (v.getId())
        {
            case R.id.account_replace_btn_cancel:
                onCancelClick();
                break;
            case R.id.account_replace_btn_next:
                onNextClick();
                break;
        }
    }

    private void onNextClick()
    {
        // The click is reported after the presenter call and only when a presenter is set. With
        // none, the tap is ignored and nothing is reported.
        if (presenter != null)
        {
            presenter.requestMobileBindReplace();
            // Both buttons report under the same event name, and the second argument tells
            // continue apart from cancel.
            EventReport.ClickBuilder().init("bind_not_allowed", "continue", "", true).report();
        }
    }

    private void onCancelClick()
    {
        if (presenter != null)
        {
            presenter.finishCurrentActivity();
            EventReport.ClickBuilder().init("bind_not_allowed", "cancel", "", true).report();
        }
    }
}
