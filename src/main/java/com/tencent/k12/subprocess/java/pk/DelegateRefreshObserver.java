/*
 * Forwards a ProcessDataMgr data-arrival callback to the delegate's self-side ready handler,
 * passing the stream name unchanged.
 */
package com.tencent.k12.subprocess.java.pk;

class DelegateRefreshObserver implements ProcessDataMgr.ProcessDataObserver {
    final PkHeadViewDelegate delegate;

    DelegateRefreshObserver(PkHeadViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDataCome(String name) {
        delegate.onSelfUinReady(name);
    }
}
