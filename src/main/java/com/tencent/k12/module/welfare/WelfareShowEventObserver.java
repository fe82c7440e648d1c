/*
 * Listens for ev_welfare_show and, while welfare is enabled, treats the value 2 as shown. Welfare
 * is then disabled and is_new_user is stored as "0" so that it is not offered again. Other keys,
 * other values or an already disabled center are ignored.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.UserDB;

class WelfareShowEventObserver extends EventObserver {
    final WelfareCenter welfareCenter;

    WelfareShowEventObserver(WelfareCenter welfareCenter, EventObserverHost eventHost) {
        super(eventHost);
        this.welfareCenter = welfareCenter;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (!"ev_welfare_show".equals(key)) {
            return;
        }

        // Once disabled, repeated value-2 events skip the database write.
        if (!welfareCenter.enabled) {
            return;
        }

        if (value != null && value instanceof Integer && (Integer) value == 2) {
            welfareCenter.enabled = false;

            // 显示过，标志着就不再显示
            UserDB.writeUserValueAsync(null, "is_new_user", "0");
        }
    }
}
