/*
 * Strip that offers switching to a related account when that account has courses. updateTips hides
 * it at once for missing or empty account info; otherwise it reads a stored flag asynchronously
 * and lets the callback finish the decision. While attached it listens for the logout and
 * tips-close events, and its observers are added on attach and removed on detach so they never
 * outlive the window. The switch and close buttons go to listener objects that receive this view.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.activity.LoginDialogWrapper;
import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 关联帐号提示控件
 */
public class RelatedAccountTipsView extends RelativeLayout {

    TextView tipsText = null;
    private LoginDialogWrapper loginDialog = null;
    /**
     * Kept from initView for showLoginDialog, which casts it to BaseActivity.
     */
    private Context context = null;
    /**
     * Both observers are created once per view and receive this view. The same instances are added
     * and removed, so each attach/detach pair balances.
     */
    private EventObserver loginoutObserver = new LoginOutObserver(this, null);
    private EventObserver tipsCloseObserver = new RelatedAccountHideObserver(this, null);

    /**
     * Static route to getAccountName, taking the view explicitly.
     */
    static String accountNameOf(RelatedAccountTipsView view, int accountType) {
        return view.getAccountName(accountType);
    }

    public RelatedAccountTipsView(Context context) {
        super(context);
        initView(context);
    }

    public RelatedAccountTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        if (context == null) {
            return ;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_related_account_tips, this);

        tipsText = findViewById(R.id.mycourse_related_account_tips_txt);
        findViewById(R.id.mycourse_related_account_switch_txt).setOnClickListener(new ChangeIdClickListener(this));
        findViewById(R.id.mycourse_related_account_close_imgv).setOnClickListener(new ChangeIdCloseClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventMgr.getInstance().addEventObserver("ev_Loginout", loginoutObserver);
        // Registration happens on every attach and is undone in onDetachedFromWindow, so events
        // are received only while the view is in a window.
        EventMgr.getInstance().addEventObserver("ev_related_account_tips_close", tipsCloseObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventMgr.getInstance().delEventObserver("ev_Loginout", loginoutObserver);
        EventMgr.getInstance().delEventObserver("ev_related_account_tips_close", tipsCloseObserver);
    }


    public void updateTips(pblessonsummary.AccountInfo accountInfo) {
        if (accountInfo == null) {
            setVisibility(GONE);
            return;
        }
        // Both the course count and the uin must be positive. Otherwise the strip is hidden and no
        // storage read happens.
        if (accountInfo.course_num.get() > 0 && accountInfo.uin.get() > 0) {
            // The value stored under this key is read off the calling thread. The callback gets
            // the view and the account info, so it can decide visibility once the value arrives.
            UserDB.readValueAsync(new AccountTipsDbCallback(this, accountInfo), "RelatedAccountTipsHideUserMark");
        } else {
            setVisibility(GONE);
        }
    }

    final void showLoginDialog(){
        // The dialog wrapper is created on first use and reused after that.
        if(loginDialog == null){
            loginDialog = new LoginDialogWrapper();
        }
        // The view must have been inflated with a BaseActivity context, or this cast throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity)context;
        loginDialog.show(activity);
    }

    String getAccountName(int accountType){
        // Types 0 and 2 map to fixed display labels. Type 1 and any other value give null, so
        // callers must handle a missing name.
        switch (accountType) {
            case 0:
                return  "QQ";
            case 1:
                return  null;
            case 2:
                return  "微信";
        }
        return null;
    }

}
