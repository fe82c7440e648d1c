/*
 * Handles the PPT web page's result after a page or step change, which arrives as a JSON string
 * with retcode, pageId, pageStep and msg. On success it records the page and step on the
 * controller and clears the retry counter. On failure it marks the page blank, re-requests the
 * same page, or gives up and switches the controller to video. It reads the blank-page map from
 * the controller's PlaybackSignalPbParser and the page list from PPTOptMgr, and writes the
 * controller's fields directly.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.signal.PPTOptMgr;

import java.util.HashMap;

import org.json.JSONObject;

class PlaybackSignalEventObserver extends EventObserver {

    final PlaybackSignalController controller;

    PlaybackSignalEventObserver(PlaybackSignalController controller, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.controller = controller;
    }

    @Override
    public void onEvent(String s, Object o) {
        // The time elapsed since the controller's last page change is added to loadingTimeMs
        // before the null checks, so ignored events are counted too.
        long webViewCostTime = System.currentTimeMillis() - controller.lastPageChangeTime;
        LogUtils.i("PlaybackSignalControll", "webview cost time:%d", webViewCostTime);
        controller.loadingTimeMs += webViewCostTime;
        if (o == null || controller.signalParser == null) {
            return;
        }
        if (o instanceof String) {
            try {
                JSONObject jsonObject = new JSONObject((String) o);
                // optInt and optLong return 0 for a missing key, so a payload without retcode is
                // treated as success.
                int result = jsonObject.optInt("retcode");
                long pageId = jsonObject.optLong("pageId");
                int stepId = jsonObject.optInt("pageStep");
                String msg = jsonObject.optString("msg");

                PlaybackSignalPbParser parser = controller.signalParser;
                HashMap<Long, Integer> blankPageIdList = parser.getBlankPageIdList();
                LogUtils.i("PlaybackSignalControll", "change page or step result, pageId is %d, stepId is %d, result is %d", pageId, stepId, result);
                if (result != 0) {
                    LogUtils.i("PlaybackSignalControll", "change page or step failed, msg is %s, pageId is %d, pageStep = %d", msg, pageId, stepId);
                    // A page already in the blank map is marked with its stored value and then
                    // falls through to be recorded as current. The same happens when PPTOptMgr has
                    // no page list, since none of the branches match then.
                    if (blankPageIdList != null && blankPageIdList.containsKey(pageId)) {
                        controller.markBlankPage(pageId, blankPageIdList.get(pageId));
                    } else if (!(PPTOptMgr.getInstance().getPageIdList() == null || PPTOptMgr.getInstance().getPageIdList().contains(pageId))) {
                        // A page missing from PPTOptMgr's list is added to the parser's blank-page
                        // map with -1, so the next failure for that page takes the first branch.
                        blankPageIdList.put(pageId, -1);
                        controller.markBlankPage(pageId, -1);
                    } else if (PPTOptMgr.getInstance().getPageIdList() != null && PPTOptMgr.getInstance().getPageIdList().contains(pageId)) {
                        // Up to three retries; the fourth failure resets the current page to 0 and
                        // falls back to video.
                        if (controller.pendingRetryCount < 3) {
                            controller.changePageOrStep(pageId, stepId);
                            controller.pendingRetryCount++;
                        } else {
                            controller.curPageId = 0;
                            controller.stepId = 0;
                            LogUtils.e("PlaybackSignalControll", "retry 3 time, failure");
                            controller.switchToVideo(result, msg);
                        }
                        return;
                    }

                }
                //复原失败次数，记录当前页
                controller.pendingRetryCount = 0;
                controller.curPageId = pageId;
                controller.stepId = stepId;
                LogUtils.i("PlaybackSignalControll", "change page finish, curPageId is " + controller.curPageId);
            } catch (Exception e) {
                controller.pendingRetryCount = 0;
                LogUtils.e("PlaybackSignalControll", "change ppt error", e);
            }
        }
    }

}
