/*
 * Shows the loading spinner as soon as scratching starts, then forwards the start to CouponView's
 * scratchListener; a result view hides the spinner again.
 */
package com.tencent.k12.module.audiovideo.coupon;

class ViewScratchListener implements ScratchView.OnScratchListener{

    final CouponView view;

    ViewScratchListener(CouponView view){
        this.view = view;
    }

    @Override
    public void onStart() {
        view.setLoadingViewVisibility(true);

        if (view.scratchListener != null) {
            view.scratchListener.onStart();
        }
    }
}
