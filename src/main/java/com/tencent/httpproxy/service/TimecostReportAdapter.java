/*
 * Exposes a local TimecostReport to remote callers as an AIDL stub, built by
 * PlayServiceBinder.getTimecostReport. Each getter reads the wrapped report at call time, so
 * values are live rather than a snapshot. Stage getters pass the stage index through unchecked.
 */
package com.tencent.httpproxy.service;

import com.tencent.httpproxy.aidl.TimecostReportStub;
import com.tencent.httpproxy.apiinner.TimecostReport;

class TimecostReportAdapter extends TimecostReportStub
{
    final PlayServiceBinder outer;
    final TimecostReport timecostReport;

    TimecostReportAdapter(PlayServiceBinder outerBinder, TimecostReport report) {
        outer = outerBinder;
        timecostReport = report;
    }

    @Override
    public int getOpenCost()
    {
        // There is no catch here, unlike the listener adapters, so an exception from the report is
        // not caught in this class.
        return timecostReport.getOpenCost();
    }

    @Override
    public int getPrepareCost()
    {
        return timecostReport.getPrepareCost();
    }

    @Override
    public int getPlayCost()
    {
        return timecostReport.getPlayCost();
    }

    @Override
    public int getTotalCost()
    {
        return timecostReport.getTotalCost();
    }

    @Override
    public int getStageCost(int stage)
    {
        // The stage-indexed getters share one pattern: the index goes straight to the report,
        // which decides what an out-of-range stage returns.
        return timecostReport.getStageCost(stage);
    }

    @Override
    public int getStageCount(int stage)
    {
        return timecostReport.getStageCount(stage);
    }

    @Override
    public int getStageRetry(int stage)
    {
        return timecostReport.getStageRetry(stage);
    }

    @Override
    public int getStageSize(int stage)
    {
        return timecostReport.getStageSize(stage);
    }

    @Override
    public int getStageStatus(int stage)
    {
        return timecostReport.getStageStatus(stage);
    }

    @Override
    public String getReportUrl()
    {
        return timecostReport.getReportUrl();
    }

    @Override
    public String getReportJson()
    {
        return timecostReport.getReportJson();
    }
}
