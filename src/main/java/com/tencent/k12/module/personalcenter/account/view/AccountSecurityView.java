/*
 * Drives the account security screen. The constructor binds two clickable rows and four text views
 * from a root view that is already inflated. Callers fill the mobile and password rows through the
 * update methods, and a tap on either row goes to the presenter, which opens the matching modify
 * page. setPresenter must be called before the user can tap, because onClick calls the presenter
 * without a null check.
 */
package com.tencent.k12.module.personalcenter.account.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.account.presenter.AccountSecurityPresenter;

public class AccountSecurityView implements View.OnClickListener
{
    private View rootView;
    private AccountSecurityPresenter presenter;
    private View modifyMobileLayout;
    private View modifyPasswordLayout;
    private TextView mobileTitleText;
    private TextView passwordTitleText;
    private TextView numberText;
    private TextView passwordStatusText;

    public AccountSecurityView(View view)
    {
        rootView = view;

        // Binding happens in the constructor, so the update methods can be called right after
        // construction. rootView must already contain all six ids.
        bindViews();
    }

    public void setPresenter(AccountSecurityPresenter presenter)
    {
        this.presenter = presenter;
    }

    private void bindViews()
    {
        modifyMobileLayout = rootView.findViewById(R.id.layout_modify_mobile);
        modifyPasswordLayout = rootView.findViewById(R.id.layout_modify_password);

        mobileTitleText = rootView.findViewById(R.id.text_modify_mobile_title);
        passwordTitleText = rootView.findViewById(R.id.text_modify_password_title);
        numberText = rootView.findViewById(R.id.text_number);
        passwordStatusText = rootView.findViewById(R.id.text_pwd_status);

        modifyMobileLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
    }

    /**
     * GONE rather than INVISIBLE takes the password row out of the layout, so the rows below it
     * close the gap.
     */
    public void setEnableModifyPassword(boolean enabled)
    {
        modifyPasswordLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void updateNumberDisplay(String number)
    {
        // A null or empty number counts as not set: both the title and the subtitle switch to the
        // not-set strings instead of showing a masked value.
        if (TextUtils.isEmpty(number))
        {
            mobileTitleText.setText(R.string.settings_modify_mobile_not_set_title);
            numberText.setText(R.string.settings_modify_mobile_not_set_subtitle);
        }
        else
        {
            mobileTitleText.setText(R.string.settings_modify_mobile_set_title);
            numberText.setText(maskPhone(number));
        }
    }

    private String maskPhone(String number)
    {
        if (TextUtils.isEmpty(number))
        {
            return "";
        }
        // Keeps characters 0 to 2 and everything from index 7 on, and puts four asterisks in place
        // of indices 3 to 6; for example 12345678901 becomes 123****8901.
        return number.substring(0, 3) + "****" + number.substring(7, number.length());
    }

    public void updatePasswordStatus(PwdStatus status)
    {
        // Sets the title and status text for NOT_SET or SET; any other value leaves both texts as
        // they were.
        switch (status)
        {
            case NOT_SET:
                passwordTitleText.setText(R.string.settings_modify_password_not_set_title);
                passwordStatusText.setText(R.string.settings_modify_password_status_not_set);
                break;
            case SET:
                passwordTitleText.setText(R.string.settings_modify_password_set_title);
                passwordStatusText.setText(R.string.settings_modify_password_status_set);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both rows share this listener, and the clicked view's id decides which presenter page
        // opens.
        switch (v.getId())
        {
            case R.id.layout_modify_mobile:
                presenter.enterMobileModifyPage();
                break;
            case R.id.layout_modify_password:
                presenter.enterPasswordModifyPage();
                break;
            default:
                break;
        }
    }

    public enum PwdStatus
    {
        NOT_SET, SET
    }
}
