package com.tencent.k12.commonview.coverflow.core;

import android.view.View;

/** CoverFlow系统定义的ItemView的点击接口，该接口返回ItemView的触发点击事件的view和它在数据源中对应的position
 * A callback interface that provide ItemView's sub views && position when ItemView has been clicked.
 */
public interface PageItemClickListener {
    /**
     * view is the clicked sub view; position indexes the data source.
     */
    void onItemClick(View view, int position);
}
