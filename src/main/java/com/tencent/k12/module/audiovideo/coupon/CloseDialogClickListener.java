/*
 * Close-button handler that dismisses the coupon dialog through CouponView.hideCouponDialog.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener{
    final CouponView view;

    CloseDialogClickListener(CouponView view){
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.hideCouponDialog();
    }
}
