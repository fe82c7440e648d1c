/*
 * Forwards a ProcessDataMgr data-arrival callback to the delegate's other-side ready handler,
 * passing the stream name unchanged.
 */
package com.tencent.k12.subprocess.java.pk;

class DelegateUpdateObserver implements ProcessDataMgr.ProcessDataObserver {
    final PkHeadViewDelegate delegate;

    DelegateUpdateObserver(PkHeadViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDataCome(String name) {
        delegate.onOtherUinReady(name);
    }
}
