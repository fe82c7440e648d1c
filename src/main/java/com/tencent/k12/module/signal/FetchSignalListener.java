/*
 * Handles the result of a paged signal fetch. A page that matches the controller's current page is
 * applied at once, replaying its signals and the cursor, then saved. A page for any other id is
 * saved on a sub thread without being applied. While the server reports more data, it requests the
 * next chunk and passes the controller's fetchListener, so paging continues through the same
 * callbacks. A failed fetch marks the image path failed, switches to video and reports switch
 * reason 3.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.HashMap;

class FetchSignalListener implements SignalCSMgr.OnFetchSignalListener {

    final LiveSignalController mController;

    FetchSignalListener(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void onSuccess(PbLiveSignal.LiveClassRoomPageInfo info) {
        // fetchTotalSize grows by the serialized size of every response, including empty ones.
        mController.fetchTotalSize = mController.fetchTotalSize + info.toByteArray().length;
        // An empty response does nothing more, and no further page is requested.
        if (info.signalings.size() > 0) {
            LogUtils.i("t11", "fetch page is %d", info.signalings.get(0).page_id.get());
            // Term, lesson, PPT session and page ids all come from the first signaling and are
            // used for the follow-up request.
            int termId = info.signalings.get().get(0).term_id.get();
            long lessonId = info.signalings.get().get(0).lesson_id.get();
            long pptSessionId = info.signalings.get().get(0).ppt_session_id.get();
            long pageId = info.signalings.get().get(0).page_id.get();
            if (pageId == mController.pageId) {
                LogUtils.i("t11", "mCurPageId is %d", mController.pageId);
                // Sub commands 1 and 2 are dropped, and a 7 only records the cursor position.
                // Sync-state signals (3) with trigger reasons 1 to 6 are skipped. Everything else
                // reaches handleSignaling.
                for (PbLiveSignal.LiveClassRoomSignaling signaling : info.signalings.get()) {
                    int subCmd = signaling.sub_cmd.get();
                    if (subCmd == 1) {
                        continue;
                    } else if (subCmd == 2) {
                        continue;
                    } else if (subCmd == 7) {
                        mController.cursorPos = signaling.sub_cmd_update_cursor_pos.get();
                        continue;
                    } else if (subCmd == 3) {
                        int reason = signaling.sub_cmd_sync_ppt_state.trigger_reason.get();

                        if (reason == 1 || reason == 3) {
                            continue;
                        } else if (reason == 2) {
                            continue;
                        } else if (reason == 5) {
                            continue;
                        } else if (reason == 6) {
                            continue;
                        } else if (reason == 4) {
                            long pId = signaling.sub_cmd_sync_ppt_state.new_page_id.get();
                            // Reason 4 records the new page's background colour as a blank page,
                            // and only for the first occurrence of that page id.
                            if (!mController.blankPageSteps.containsKey(pId)) {
                                mController.blankPageSteps.put(pId, signaling.sub_cmd_sync_ppt_state.page_bkg_color.get());
                            }
                            continue;
                        }
                    }
                    mController.handleSignaling(signaling, false);
                }
                // The cursor is moved once after the loop, to the last position seen. If the page
                // had no cursor signal, the previous cursorPos is reused.
                mController.updateCursor2(mController.cursorPos);
                // Saved with true here, on the calling thread. Pages for other ids go through
                // SaveSignalTask with false.
                SignalStorageMgr.getInstance().save(info.signalings.get(), true);
            } else {
                ThreadMgr.postToSubThread(new SaveSignalTask(this, info));
            }

            // Example: with is_end 0 and a last seq_no of 1200, the next request starts from 1200
            // and asks for 500 signals.
            if (info.is_end.get() == 0) {
                SignalCSMgr.fetchSignalByPage(termId, lessonId, pptSessionId, pageId, info.signalings.get().get(info.signalings.size() - 1).seq_no.get(), 500, mController.fetchListener);
            }
        }
    }

    @Override
    public void onFail(int errorCode) {
        LogUtils.i("LiveSignalController", "fetch signal error, code is %d", errorCode);
        mController.imageFailed = true;
        mController.switchToVideo();
        Report.k12Builder().setModuleName("signal").setTarget("video")
                .setTermId(mController.termId).setLessonId(mController.lessonId).setExt1(String.valueOf(3))
                .addParam("errorCode", String.valueOf(errorCode))
                .setIsRealTime(true)
                .submit("switch_video");
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "switch_video");
        map.put("termId", mController.termId);
        map.put("lessonId", mController.lessonId);
        map.put("switch_reason", 3);
        map.put("module", "signal");
        map.put("error_code", errorCode);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
