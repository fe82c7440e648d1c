/*
 * Forwards ScratchView completion to CouponView's completeListener, read when the event fires;
 * with no listener set the event is dropped.
 */
package com.tencent.k12.module.audiovideo.coupon;

class ViewCompleteListener implements ScratchView.OnCompleteListener{

    final CouponView view;

    ViewCompleteListener(CouponView view){
        this.view = view;
    }

    @Override
    public void complete() {
        if (view.completeListener != null) {
            view.completeListener.complete();
        }
    }
}
