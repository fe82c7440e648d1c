/*
 * Adds the PK head view through the current activity's shared delegate.
 */
package com.tencent.k12.subprocess.java;

final class AddPkHeadViewRunnable implements Runnable {
    @Override
    public void run() {
        K12CocosActivity.instance.getPkHeadViewDelegate().addPkHeadView();
    }
}
