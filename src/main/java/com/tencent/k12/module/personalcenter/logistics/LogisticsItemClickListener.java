/*
 * Click handler for a logistics card item: it reports a click event with the card's position, then
 * opens the express detail page built from the card's ids.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

class LogisticsItemClickListener implements View.OnClickListener {
    final LogisticsItemView itemView;

    LogisticsItemClickListener(LogisticsItemView view)
    {
        itemView = view;
    }

    public void onClick(View view)
    {
        Map map = new HashMap();
        map.put("page", "me");
        map.put("event", "click");
        map.put("module", "express_card");
        // The reported position is one-based, e.g. the item at position 0 is reported as "1",
        // while the page URL below gets the zero-based value.
        map.put("position", String.valueOf(itemView.position + 1));
        Report.reportCustomData("click", true, -1L, map, true);
        // Cards of type 1 open the detail page without a ruleId; every other type adds the card's
        // ruleId parameter.
        if (itemView.cardInfo.type.get() == 1) {
            LocalUri.openPage("https://app.example/express_detail.html?cid=%d&orderId=%d&type=%d&position=%d&refer=me&_bid=2379", itemView.cardInfo.cid.get(), itemView.cardInfo.orderId.get(), itemView.cardInfo.type.get(), itemView.position);
        } else {
            LocalUri.openPage("https://app.example/express_detail.html?cid=%d&orderId=%d&type=%d&ruleId=%d&position=%d&refer=me&_bid=2379", itemView.cardInfo.cid.get(), itemView.cardInfo.orderId.get(), itemView.cardInfo.type.get(), itemView.cardInfo.ruleId.get(), itemView.position);
        }
    }
}
