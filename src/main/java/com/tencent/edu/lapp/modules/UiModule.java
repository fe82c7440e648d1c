/*
 * Exposes a "Ui" component whose showTips call shows the request's text as a toast, then signals
 * completion.
 */
package com.tencent.edu.lapp.modules;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.FuncUtil;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.ExportedComponent;

/**
 * LApp UI 模块
 */
public class UiModule extends ExportedComponent {
    public UiModule() {
        super("Ui");
    }

    @Exported("showTips")
    @SuppressWarnings("unused")
    public void showTips(IExportedMap request, IFunction complete) {
        String text = request.getString("text", null);
        // Null or empty text shows nothing, but complete still fires, so the caller gets its
        // completion either way.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(text);
        }
        FuncUtil.invoke(complete);
    }

    @Override
    protected final boolean isDestroyBlocked() {
        return true;
    }
}
