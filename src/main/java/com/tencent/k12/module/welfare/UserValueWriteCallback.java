/*
 * Writes key=value to the user database only when the value read back differs. A null bundle, a
 * missing entry or a different string triggers an asynchronous write, while an equal stored value
 * skips it.
 */
package com.tencent.k12.module.welfare;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

final class UserValueWriteCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final String key;
    final String value;

    UserValueWriteCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (bundle == null) {
            // 不存在赋给相应的值
            UserDB.writeUserValueAsync(null, key, value);
        } else {
            String strFlag = bundle.getString("return_string");
            // equals is called on the field, so value must be non-null; a null stored string
            // simply counts as different.
            if (!value.equals(strFlag)) {
                UserDB.writeUserValueAsync(null, key, value);
            }
        }
    }
}
