/*
 * UI-thread half of a ranking update: applies the new batch to the ranking view's positions,
 * appends it to the view's list, then adds or removes the placeholder line and starts scrolling.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.text.TextUtils;

class RankingListRefreshTask implements Runnable {
    final RankingUpdateTask task;

    RankingListRefreshTask(RankingUpdateTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.rankingView.updateRankingPositions(task.list);
        task.rankingView.rankingList.addAll(task.list);
        /**
         * 如果没有数据，展示提示文字
         */
        if (task.rankingView.rankingList.size() == 0) {
            if (task.rankingView.scrollView.getShowingRowCount() == 0) {
                task.rankingView.scrollView.addItem("同学们奋笔疾书中");
            }
        } else {
            if (TextUtils.equals(( task.rankingView.scrollView.getTextItem(0)), "同学们奋笔疾书中")) {
                task.rankingView.scrollView.removeTextItem(0);
            }
        }
        /**
         * 有新数据时开始滚动
         */
        if (!task.list.isEmpty()) {
            task.rankingView.scrollView.start();
        }
    }
}
