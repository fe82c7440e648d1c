/*
 * Gives empty implementations of the four BaseController lifecycle hooks, so subclasses override
 * only those they need.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.k12.module.txvideoplayer.classlive.common.BaseController;

public abstract class BaseAnnexController extends BaseController {
    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onPlay() {

    }

    @Override
    protected void onPause() {

    }
}
