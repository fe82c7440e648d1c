/*
 * Receives the Bundle produced by an asynchronous user-database task and copies its long result
 * into the comparator's `savedTimeStamp` field.
 */
package com.tencent.k12.common.utils;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

/**
 * 文件作用：数据库操作结果回调实现
 * 功能说明：接收数据库操作结果的Bundle回调，提取返回的长整型时间戳更新至comparator。
 * 持有信息：TimeStampComparator 引用。
 */
class DbResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final TimeStampComparator comparator;

    DbResultCallback(TimeStampComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (bundle != null) {
            Object obj = bundle.get("return_long");
            // Only a boxed Long under the key `return_long` is taken. A null bundle, a missing key
            // or a value of another type leaves `savedTimeStamp` unchanged.
            if (obj instanceof Long) {
                comparator.savedTimeStamp = (Long) obj;
            }
        }
    }
}
