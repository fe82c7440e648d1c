/*
 * Shows the account binding result screen. startActivity packs the origin account data and a
 * canBind flag into intent extras. onCreate reads them back with defaults, builds a
 * BindAccountPresenter and wraps one of two ViewStubs: the rebind view when binding is allowed,
 * otherwise the bind-failure view. It reports a page view that matches the chosen view. The
 * presenter's onCreated runs only after its parameters and view are set.
 */
package com.tencent.k12.module.personalcenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.module.personalcenter.account.presenter.BindAccountPresenter;
import com.tencent.k12.module.personalcenter.account.view.BindAccountFailView;
import com.tencent.k12.module.personalcenter.account.view.ReBindAccountView;

public class BindAccountActivity extends CommonActionBarActivity {
    private static final String TAG = "BinAccountActivity";

    /**
     * Extra keys shared by startActivity and initParams; renaming one side alone would make
     * initParams fall back to its defaults.
     */
    public static final String KEY_ORIGIN_PHONE = "originPhone";
    public static final String KEY_ORIGIN_CODE = "originCode";
    public static final String KEY_ORIGIN_UID_TYPE = "originUidType";
    public static final String KEY_ORIGIN_ACCOUNT_NAME = "originAccountName";
    public static final String KEY_ORIGIN_ACCOUNT_HEAD_URL = "originAccountHeadUrl";

    public static final String KEY_ORIGIN_SEND_TYPE = "originSendType";

    public static final String KEY_CAN_BIND = "canBind";

    /**
     * canBind selects which view the screen shows; uidType and sendType travel as ints and the
     * rest as strings.
     */
    public static void startActivity(Context context, boolean canBind, String originPhone, String originCode,
                                     int uidType, String nickName, String headUrl, int sendType) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra(KEY_CAN_BIND, canBind);
        intent.putExtra(KEY_ORIGIN_PHONE, originPhone);
        intent.putExtra(KEY_ORIGIN_CODE, originCode);
        intent.putExtra(KEY_ORIGIN_UID_TYPE, uidType);
        intent.putExtra(KEY_ORIGIN_ACCOUNT_NAME, nickName);
        intent.putExtra(KEY_ORIGIN_ACCOUNT_HEAD_URL, headUrl);
        intent.putExtra(KEY_ORIGIN_SEND_TYPE, sendType);
        context.startActivity(intent);
    }

    private BindAccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        initParams();
        initActionBar();
        // Runs after initParams, so the presenter already holds its parameters and one of its two
        // views.
        presenter.onCreated();

    }

    private void initParams() {
        // Defaults used when there is no intent: binding not allowed, empty strings, uidType 0 and
        // sendType 1.
        boolean canBind = false;
        String originPhone = "";
        String originCode = "";
        int uidType = 0;
        String originNickName = "";
        String originHeadUrl = "";
        int sendType = 1;
        Intent intent = getIntent();

        if (intent != null) {
            // The boolean and int reads pass the same defaults per key, so a missing
            // KEY_ORIGIN_SEND_TYPE extra still yields 1.
            canBind = IntentUtils.safeGetBooleanFromIntent(KEY_CAN_BIND, false, intent);
            originPhone = IntentUtils.safeGetStringFromIntent(KEY_ORIGIN_PHONE, intent);
            originCode = IntentUtils.safeGetStringFromIntent(KEY_ORIGIN_CODE, intent);
            uidType = IntentUtils.safeGetIntFromIntent(KEY_ORIGIN_UID_TYPE, 0, intent);
            originNickName = IntentUtils.safeGetStringFromIntent(KEY_ORIGIN_ACCOUNT_NAME, intent);
            originHeadUrl = IntentUtils.safeGetStringFromIntent(KEY_ORIGIN_ACCOUNT_HEAD_URL, intent);
            sendType = IntentUtils.safeGetIntFromIntent(KEY_ORIGIN_SEND_TYPE, 1, intent);
        }

        // The presenter gets its parameters before any view. Only the chosen stub is wrapped, so
        // the other view is never created here.
        presenter = new BindAccountPresenter(this);
        presenter.setParam(canBind, originPhone, originCode, uidType, originNickName, originHeadUrl, sendType);
        if (canBind) {
            ReBindAccountView replaceBindView = new ReBindAccountView((ViewStub) this.findViewById(R.id.viewstub_account_bind_replace));
            replaceBindView.setPresenter(presenter);
            presenter.setReBindView(replaceBindView);
            // The page view event differs by branch: bind_alert for the rebind view and
            // bind_not_allowed for the failure view.
            EventReport.PageViewBuilder()
                    .init("bind_alert", true)
                    .report();
        } else {
            BindAccountFailView bindFailView = new BindAccountFailView((ViewStub) this.findViewById(R.id.viewstub_account_bind_fail));
            bindFailView.setPresenter(presenter);
            presenter.setBindFailView(bindFailView);
            EventReport.PageViewBuilder()
                    .init("bind_not_allowed", true)
                    .report();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        // The title reuses the mobile binding title string.
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(getResources().getString(R.string.mobile_modify_binding_title));
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

}
