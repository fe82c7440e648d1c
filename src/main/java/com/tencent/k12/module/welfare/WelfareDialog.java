/*
 * Shows the welfare offer: a course list and a coupon-count line built from a WelfareInfo passed
 * to setView. If no info or no course list is available, rendering dismisses the dialog instead.
 * The get button reads the bound-phone flag from UserDB and passes the result to
 * BindTelephoneCallback. Closing raises the mobile-guide event, notifies the Flutter side and
 * reports the close. unInit closes the bind dialog if it is still showing.
 */
package com.tencent.k12.module.welfare;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCommonDialog;
import com.tencent.k12.kernel.UserDB;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;
import java.util.Locale;

public class WelfareDialog extends EduCommonDialog implements View.OnClickListener {
    private static final String TAG = "WelfareDialog";

    Context context;
    private ListView courseList;
    private TextView couponText;
    /**
     * Not created in this class; it is held so that unInit can close it along with this dialog.
     */
    BindTelephoneDialog bindDialog;
    private WelfareInfo welfareInfo;


    public WelfareDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View mContentView = View.inflate(context, R.layout.layout_welfare, null);
        setContentView(mContentView);
        courseList = (ListView) mContentView.findViewById(R.id.welfare_listview);
        couponText = (TextView) mContentView.findViewById(R.id.welfare_coupon_txt);
        mContentView.findViewById(R.id.welfare_get_btn).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // "1" tags report events from this dialog; the bind dialog uses "2".
        WelfareReport.reportExposure("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welfare_get_btn:
                onGetClicked();
                break;

        }
    }

    @Override
    public void clickCloseBtn(){
        super.clickCloseBtn();
        LogUtils.i(TAG,"click close, show mobile guide if need");
        EventMgr.getInstance().notify("ev_mobile_guide", null);
        reportCloseToFlutter();
        WelfareReport.reportCloseClick("1");
    }

    private void reportCloseToFlutter() {
        // The Flutter side receives a map whose name entry identifies the close event.
        HashMap<String,String> params = new HashMap<>();
        params.put("name", "k12WelfareCloseBtnDidTouchNotification");
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_fragment",
                "notification", "", params);
    }

    public void setView(WelfareInfo welfareInfo) {
        // A null argument keeps the previous info. Rendering still runs and dismisses the dialog
        // if no info was ever set.
        if (null != welfareInfo) {
            this.welfareInfo = welfareInfo;
        }
        renderWelfare();
    }

    private void onGetClicked() {
        WelfareReport.reportReceiveClick("1");
        UserDB.readUserValueAsync(new BindTelephoneCallback(this), UserTelephoneMgr.BINDED_PHONE_KEY);
    }

    private void renderWelfare() {
        // An empty course list still renders; only a missing info or a missing list dismisses the
        // dialog.
        if (welfareInfo == null || welfareInfo.courses == null) {
            dismiss();
            LogUtils.e(TAG, "welfareinfo null");
            return;
        }
        // A new adapter is built on each render.
        WelfareCourseAdapter courseAdapter = new WelfareCourseAdapter(welfareInfo.courses);
        courseList.setAdapter(courseAdapter);
        // couponCount fills the %d and is formatted with the default locale.
        couponText.setText(String.format(Locale.getDefault(), "附赠%d张新人优惠券", welfareInfo.couponCount));
    }

    public void unInit() {
        if (null != bindDialog && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
    }
}
