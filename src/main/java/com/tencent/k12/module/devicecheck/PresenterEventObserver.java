/*
 * Turns integer commands posted on the "DeviceCheckEvent" bus into page switches and actions on
 * DeviceCheckPresenter and its DeviceCheckCenter. The event key is ignored, and unknown commands
 * do nothing.
 */
package com.tencent.k12.module.devicecheck;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class PresenterEventObserver extends EventObserver {
    final DeviceCheckPresenter presenter;

    PresenterEventObserver(DeviceCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String key, Object o) {
        if (o == null) {
            return;
        }
        LogUtils.i("DeviceCheckPresenter", "event:" + o);
        // A non-null payload must be an Integer; any other type throws ClassCastException here.
        int cmd = (Integer) o;
        switch (cmd) {
            case DeviceCheckCenter.TYPE_NETWORK:
            case DeviceCheckCenter.TYPE_CAMERA:
            case DeviceCheckCenter.TYPE_MICROPHONE:
            case DeviceCheckCenter.TYPE_RESULT:
                if (presenter.checkCenter == null) {
                    return;
                }
                presenter.checkCenter.changeCheckType(cmd);
                break;
            case DeviceCheckCenter.TYPE_EXIT:
                if (presenter.activity == null) {
                    return;
                }
                presenter.activity.finish();
                break;
            case DeviceCheckCenter.TYPE_CHECK_AGAIN:
                if (presenter.checkCenter == null) {
                    return;
                }
                // Check again: resets the progress bar and removes pending runnables, then shows
                // the network page, whose existing view is reset with initState.
                presenter.checkCenter.initProcess();
                presenter.releaseCheckViews();
                presenter.checkCenter.changeCheckType(DeviceCheckCenter.TYPE_NETWORK);
                break;
            case DeviceCheckCenter.TYPE_NETWORK_RESULT:
                if (presenter.checkCenter == null) {
                    return;
                }
                // Reports the network result and redraws step 1 from the network view's state;
                // this does nothing if that view was never created.
                presenter.checkCenter.showNetworkCheckResult();
                break;
            case DeviceCheckCenter.TYPE_ENTER_CLASSROOM:
                // Finishes the activity and opens the live-course URL built from the saved page
                // URL.
                presenter.exitPage();
                break;
        }
    }
}
