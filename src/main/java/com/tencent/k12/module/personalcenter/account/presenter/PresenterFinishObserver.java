/*
 * Finishes MobileModifyPresenter's activity whenever onEvent is called, ignoring the key and
 * payload. The host given to the constructor is passed straight to EventObserver.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PresenterFinishObserver extends EventObserver
{
    final MobileModifyPresenter presenter;		//外部类对象的引用

    PresenterFinishObserver(MobileModifyPresenter presenter, EventObserverHost host)
    {
        super(host);
        this.presenter = presenter;
    }

    public void onEvent(String key, Object obj)
    {
        presenter.activity.finish();
    }
}
