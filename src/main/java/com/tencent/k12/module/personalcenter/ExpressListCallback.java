/*
 * Receives the result of a logistics list fetch and fills the home view's express card carousel.
 * On success it rebuilds homeView.expressSubList from the fetched cards and gives it, with the
 * real card count, to logisticsViewPager. On failure it shows again whatever list is still held,
 * or hides the pager when that list is empty.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.logistics.LogisticsMgr;
import com.tencent.pbLogistics.PbLogistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ExpressListCallback implements LogisticsMgr.IFetchLogisticsListCallBack
{
    final HomePageMyHomeLayoutView homeView;
    ExpressListCallback(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onFetchLogisticsListSuccess(int count, ArrayList<PbLogistics.ExpressCardInfo> expressCardInfoList)
    {
        LogUtils.i("HOME_ME", "onFetchLogisticsListSuccess success");
        // count comes from the reply and may differ from the list size; count, not the size,
        // drives the layout below.
        homeView.mListRealSize = count;
        // Removing the list from itself empties it in place, so the pager keeps the same list
        // object.
        homeView.expressSubList.removeAll(homeView.expressSubList);
        LogUtils.i("HOME_ME", "mListRealSize" + homeView.mListRealSize + "expressList.size()" + expressCardInfoList.size());
        // No count or no cards hides the pager; the exposure report below is sent only when there
        // is something to show.
        if (homeView.mListRealSize == 0 || expressCardInfoList.size() == 0)
        {
            if (null != homeView.logisticsViewPager)
            {
                homeView.logisticsViewPager.setVisibility(View.GONE);
            }
            return;
        }
        Map<String, String> exposeData = new HashMap<String, String>();
        exposeData.put("page", "me");
        exposeData.put("event", "expose");
        exposeData.put("module", "express_card");
        Report.reportCustomData("expose", true, -1, exposeData, true);
        // With one card, the list holds just that card at index 0, and stopService is called,
        // which the multi-card path does not do.
        if(homeView.mListRealSize == 1)
        {
            homeView.expressSubList.add(expressCardInfoList.get(homeView.mListRealSize - 1));
            homeView.logisticsViewPager.setData(homeView.expressSubList, homeView.mListRealSize);
            homeView.logisticsViewPager.stopService();
            homeView.logisticsViewPager.setVisibility(View.VISIBLE);
        }
        else
        {
            // 轮播列表：真实列表的最后一项放在最前，第一项补在最后
            homeView.expressSubList.add(expressCardInfoList.get(homeView.mListRealSize - 1));
            // The loop bound is count, so the fetched list must hold at least count entries.
            // Example: cards A, B, C with count 3 give C, A, B, C, A, which is five entries, count
            // plus two.
            for (int i = 0; i < homeView.mListRealSize; i++)
            {
                homeView.expressSubList.add(expressCardInfoList.get(i));
            }
            homeView.expressSubList.add(expressCardInfoList.get(0));
            homeView.logisticsViewPager.setData(homeView.expressSubList, homeView.mListRealSize);
            homeView.logisticsViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFetchLogisticsListFailed() {
        LogUtils.i("HOME_ME", "onFetchLogisticsListFailed failed");
        // After an earlier success the list still holds those cards, so a failure keeps showing
        // them.
        if(homeView.expressSubList.size() == 0)
        {
            if (null != homeView.logisticsViewPager)
            {
                homeView.logisticsViewPager.setVisibility(View.GONE);
            }
        }
        else
        {
            homeView.logisticsViewPager.setData(homeView.expressSubList, homeView.mListRealSize);
            homeView.logisticsViewPager.setVisibility(View.VISIBLE);
            if(homeView.mListRealSize == 1)
            {
                homeView.logisticsViewPager.stopService();
            }
        }
    }
}
