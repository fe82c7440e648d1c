/*
 * Keeps a single downgrade-report listener in an app component looked up through the framework's
 * component manager; each set call replaces the previous listener, and the getter returns null
 * before the first one.
 */
package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

public class VodDowngradeReporter extends PersistentAppComponent {

    private IPlayDowngradeReportListener vodDowngradeListener;

    public static VodDowngradeReporter getInstance() {
        return EduFramework.getAppComponent(VodDowngradeReporter.class);
    }

    public void setVodDowngradeListener(IPlayDowngradeReportListener vodDowngradeListener) {
        this.vodDowngradeListener = vodDowngradeListener;
    }

    public IPlayDowngradeReportListener getVodDowngradeListener() {
        return vodDowngradeListener;
    }
}
