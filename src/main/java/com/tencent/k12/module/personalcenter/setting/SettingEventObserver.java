/*
 * Observes events for the given host, and on any event, whatever its key or parameter, refreshes
 * the setting screen's login text through updateLoginText.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class SettingEventObserver extends EventObserver {
        final SettingActivity activity;
        SettingEventObserver(final SettingActivity activity, EventObserverHost hostObj) { super(hostObj); this.activity = activity; }

        @Override
        public void onEvent(String key, Object param) {
            activity.updateLoginText();
        }

    }
