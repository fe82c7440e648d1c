/*
 * Shows the bind-failure panel lazily from a ViewStub. The first show() inflates the panel, binds
 * its views and fills them from the presenter, which supplies the original phone, account name,
 * uid type and head image URL. The confirm button asks the presenter to finish the current
 * activity. setPresenter must come before the first show(): initInfos fills nothing when the
 * presenter is null, and it is not run again.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.personalcenter.account.presenter.BindAccountPresenter;

public class BindAccountFailView implements View.OnClickListener
{

    private ViewStub stub;
    private View contentView;
    private TextView accountText;
    private RoundImageView originFaceImage;
    private ImageView originUidImage;
    private TextView originNameText;
    private TextView knowButton;

    private BindAccountPresenter presenter;

    public BindAccountFailView(ViewStub stub)
    {
        this.stub = stub;
    }

    public void setPresenter(BindAccountPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void show()
    {
        // Inflation happens only once. Every later call returns at once, so it neither refills the
        // data nor makes visible a panel hidden by hide().
        if (contentView != null)
        {
            return;
        }

        contentView = stub.inflate();
        initViews();
        initInfos();
    }

    public void hide()
    {
        if (contentView == null)
        {
            return;
        }
        contentView.setVisibility(View.GONE);
    }

    public void initViews()
    {
        accountText = contentView.findViewById(R.id.bind_fail_account_text);
        originFaceImage = contentView.findViewById(R.id.bind_fail_origin_face);
        originUidImage = contentView.findViewById(R.id.bind_fail_origin_uid_image);
        originNameText = contentView.findViewById(R.id.bind_fail_origin_name);
        knowButton = contentView.findViewById(R.id.bind_fail_btn_know);

        knowButton.setOnClickListener(this);

    }

    public void initInfos()
    {
        // These guards leave the views blank rather than failing when the presenter or the content
        // is missing.
        if (presenter == null)
        {
            return;
        }

        if (contentView == null)
        {
            return;
        }

        // A fixed label is joined directly to the original phone, which is shown unmasked.
        accountText.setText("手机号" + presenter.getOriginPhone());
        originNameText.setText(presenter.getOriginAccountName());

        // Picks the logo for the original account's uid type. Types 0 and 1003 share one logo, 2
        // uses another, and any other value falls back to the mobile logo.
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

        // With no head URL the default avatar is set directly. Otherwise the image loader fetches
        // the URL using the presenter's shared image options.
        if (TextUtils.isEmpty(presenter.getOriginAccountHeadUrl()))
        {
            originFaceImage.setImageResource(R.drawable.icon_account_default_image);
        }
        else
        {
            EduImageLoader.getInstance().load(presenter.getOriginAccountHeadUrl())
                    .apply(BindAccountPresenter.getPicOpt()).display(originFaceImage);
        }

    }

    @Override
    public void onClick(View v)
    {
        // Only the confirm button is registered with this listener. With no presenter set, the tap
        // does nothing.
        if (v.getId() == R.id.bind_fail_btn_know)
        {
            if (presenter != null)
                presenter.finishCurrentActivity();
        }

    }

}
