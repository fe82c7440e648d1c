/*
 * Click handler whose only action is writing a debug log entry; it reloads nothing and touches no
 * state.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class RnGetOutClickListener implements View.OnClickListener {

    final QQLevelActivity activity;

    RnGetOutClickListener(QQLevelActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LogUtils.d("RNGetOut", "已下掉RN，不重新加载RN");
    }
}
