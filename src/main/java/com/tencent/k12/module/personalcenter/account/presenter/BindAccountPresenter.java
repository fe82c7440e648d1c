/*
 * Presents a screen that either offers to rebind a phone or reports a failed bind. setParam stores
 * the phones, account details and bind type, and onCreated picks which of two views to show.
 * requestMobileBindReplace sends the stored values to the login manager. Getters expose the
 * original account data to the views.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.personalcenter.account.view.BindAccountFailView;
import com.tencent.k12.module.personalcenter.account.view.ReBindAccountView;

public class BindAccountPresenter {

    /**
     * Package-private so BindAccountBindingCallback can finish it on success.
     */
    Activity activity;
    private static final String TAG = "BindAccountPresenter";
    private MobileLoginManager loginManager;
    private boolean reBindMode = false;
    private String originPhone = "";
    private String newPhone = "";
    private int uidType = 0;
    private String originAccountName = "";
    private String originAccountHeadUrl = "";
    /**
     * Stays 1 until setParam supplies the type that requestBinding sends.
     */
    private int bindType = 1;
    private ReBindAccountView reBindView;
    private BindAccountFailView bindFailView;

    public BindAccountPresenter(Activity activity) {
        this.activity = activity;
        loginManager = new MobileLoginManager();
    }

    public void setReBindView(ReBindAccountView reBindAccountView) {
        this.reBindView = reBindAccountView;
    }

    public void setBindFailView(BindAccountFailView bindFailView) {
        this.bindFailView = bindFailView;
    }

    /**
     * Call before onCreated, which reads reBindMode, and before requestMobileBindReplace, which
     * sends originPhone, newPhone and bindType.
     */
    public void setParam(boolean isReBindMode, String oriPhone, String newPhone, int uidType, String oriAccountName, String oriAccountHead, int bindType) {
        reBindMode = isReBindMode;
        originPhone = oriPhone;
        this.newPhone = newPhone;
        this.uidType = uidType;
        originAccountName = oriAccountName;
        originAccountHeadUrl = oriAccountHead;
        this.bindType = bindType;
    }

    /**
     * If the setter for the chosen view was never called, nothing is shown and no error is raised.
     */
    public void onCreated() {
        if (reBindMode) {
            showReBindView();
        } else {
            showBindFailView();
        }
    }

    private void showReBindView() {
        if (reBindView != null) {
            reBindView.show();
        }
    }

    private void showBindFailView() {
        if (bindFailView != null) {
            bindFailView.show();
        }
    }

    public String getOriginPhone() {
        return originPhone;
    }

    public int getUidType() {
        return uidType;
    }

    public String getOriginAccountName() {
        return originAccountName;
    }

    public String getOriginAccountHeadUrl() {
        return originAccountHeadUrl;
    }

    public void requestMobileBindReplace() {
        // The third argument is false, and the result goes to BindAccountBindingCallback, which
        // finishes the activity on success.
        loginManager.requestBinding(originPhone, newPhone, false, bindType, new BindAccountBindingCallback(this));
    }

    public void finishCurrentActivity() {
        activity.finish();
    }

    /**
     * Uses the default account image both for an empty URL and for a failed load. Images are
     * cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel instead
     * of 4 for ARGB_8888.
     */
    public static LoaderOption getPicOpt() {
        return LoaderOption.builder().showImageForEmptyUri(R.drawable.icon_account_default_image).showImageOnFail(R
                .drawable.icon_account_default_image)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
