/*
 * Base activity that carries reporting hooks: subclasses may override getCustomReportData, where
 * null means no custom data, and isReportDelay, and the public fields hold per-activity report
 * state.
 */
package com.tencent.edu.framework.app;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.edu.framework.data.ReportExtraInfo;

import java.util.Map;

public abstract class AbstractBaseActivity extends AppCompatActivity {
    public boolean reportDelay = false;
    public ReportExtraInfo reportExtraInfo;

    /**
     * 子类可覆写，返回自定义上报参数
     *
     * @return 上报参数
     */
    public Map<String, String> getCustomReportData() {
        return null;
    }

    /**
     * 子类可覆写，用于延时上报。
     * 默认实现返回false
     */
    public boolean isReportDelay() {
        return false;
    }
}
