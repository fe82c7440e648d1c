/*
 * Holds one data-report listener as an app component that other code fetches with getInstance
 * through the framework's component manager; the getter returns null until a listener is set.
 */
package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

public class VodDataReporter extends PersistentAppComponent {

    private IDataReportListener dataReportListener;

    public static VodDataReporter getInstance() {
        return EduFramework.getAppComponent(VodDataReporter.class);
    }

    public void setDataReportListener(IDataReportListener dataReportListener) {
        this.dataReportListener = dataReportListener;
    }

    public IDataReportListener getDataReportListener() {
        return dataReportListener;
    }
}
