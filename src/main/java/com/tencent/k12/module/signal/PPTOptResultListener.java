/*
 * Receives the result of opening the H5 deck for one state response and brings the classroom view
 * in line with it. On success it asks for the H5 URL to be loaded, then either replays the
 * response's signals onto the current page or changes to the response's page, and saves the
 * signals. If the page is not finished it fetches the next batch, and unless the deck is ready it
 * schedules PageReadyTask on the UI thread 3000 ms later. On failure it marks the controller as
 * failed, switches to video and reports the reason.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.k12.module.signal.drawer.DrawOptMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.HashMap;

class PPTOptResultListener implements PPTOptMgr.IPPTOptListener {
    /**
     * Gives access to the controller shared with LiveSignalStateListener; response is the state
     * response whose page is replayed.
     */
    final LiveSignalStateListener stateListener;
    final PbLiveSignal.FetchLiveClassRoomStateRsp response;

    PPTOptResultListener(LiveSignalStateListener stateListener, PbLiveSignal.FetchLiveClassRoomStateRsp response) {
        this.stateListener = stateListener;
        this.response = response;
    }

    @Override
    public void optResult(boolean success, int code) {
        // After any switch to video, from a failed fetch or an earlier failed open, the result is
        // ignored, so a late open cannot bring the deck back.
        if (this.stateListener.controller.imageFailed) {
            LogUtils.i("LiveSignalController", "has switch to video");
            return;
        }

        if (success) {
            EventMgr.getInstance().notify("ev_load_H5PPT", this.stateListener.controller.pptMgr.getH5Url(this.stateListener.controller.termId, this.stateListener.controller.lessonId, this.stateListener.controller.pptUrl));
            // Signals are replayed one by one only when the controller already shows the
            // response's page; otherwise changePageOrStep below loads that page.
            if (this.stateListener.controller.pageId == this.response.cur_page_id.get()) {
                for (PbLiveSignal.LiveClassRoomSignaling signaling : this.response.page_info.signalings.get()) {
                    int subCmd = signaling.sub_cmd.get();
                    // Sub command 1 clears the in-memory signals and the drawing state before
                    // later signals in the same list are applied.
                    if (subCmd == 1) {
                        SignalStorageMgr.getInstance().deleteMemory();
                        DrawOptMgr.getInstance().changePage();
                    }
                    // Sub commands 1 and 2 never reach handleSignaling; 7 only stores the cursor
                    // position, which is applied once after the loop.
                    if ((subCmd != 1) && (subCmd != 2)) {
                        if (subCmd == 7) {
                            this.stateListener.controller.cursorPos = signaling.sub_cmd_update_cursor_pos.get();
                        }
                        else if (subCmd != 3) {
                            this.stateListener.controller.handleSignaling(signaling, false);
                        } else {
                            int triggerReason = signaling.sub_cmd_sync_ppt_state.trigger_reason.get();
                            // For sub command 3, trigger reasons 1, 2, 3, 5 and 6 are skipped,
                            // reason 4 records a page background colour, and any other reason goes
                            // to handleSignaling.
                            if (triggerReason != 1 && triggerReason != 3 && triggerReason != 2 && triggerReason != 5 && triggerReason != 6) {
                                if (triggerReason == 4) {
                                    long newPageId = signaling.sub_cmd_sync_ppt_state.new_page_id.get();
                                    // The first colour seen is kept: two reason 4 signals for page
                                    // 9 leave the colour of the first.
                                    if (!this.stateListener.controller.blankPageSteps.containsKey(newPageId)) {
                                        this.stateListener.controller.blankPageSteps.put(newPageId, signaling.sub_cmd_sync_ppt_state.page_bkg_color.get());
                                    }
                                }
                                else {
                                    this.stateListener.controller.handleSignaling(signaling, false);
                                }
                            }
                        }
                    }
                }
                // The cursor is updated once, from the last sub command 7 in the list, or from the
                // earlier stored position if none came.
                this.stateListener.controller.updateCursor2(this.stateListener.controller.cursorPos);
                SignalStorageMgr.getInstance().save((this.response.page_info.signalings.get()), true);
            }
            else {
                this.stateListener.controller.changePageOrStep(this.response.cur_page_id.get(), this.response.cur_page_step.get());
                SignalStorageMgr.getInstance().save((this.response.page_info.signalings.get()), true);
            }
            // the page has more signals: fetch the rest after the last received sequence number
            if (response.page_info.is_end.get() == 0) {
                int size = response.page_info.signalings.size();
                if (size > 0) {
                    long lastSeqNo = response.page_info.signalings.get(size - 1).seq_no.get();
                    // The next batch starts after the seq_no of the last signal received and asks
                    // for up to 500 signals.
                    SignalCSMgr.fetchSignalByPage(this.stateListener.controller.termId, this.stateListener.controller.lessonId, this.stateListener.controller.pptSessionId, this.response.cur_page_id.get(), lastSeqNo, 500, this.stateListener.controller.fetchListener);
                }
                else {
                   // An unfinished page with no signals returns here, so PageReadyTask is not
                   // scheduled for this result.
                   return;
                }
            }

            if (!this.stateListener.controller.pptReady) {
                ThreadMgr.postToUIThread(new PageReadyTask(this), 3000L);
            }
        }
        else {
            this.stateListener.controller.imageFailed = true;
            this.stateListener.controller.switchToVideo();
            Report.K12ReportBuilder builder = Report.k12Builder().setModuleName("signal").setTarget("video").setTermId(this.stateListener.controller.termId).setLessonId(this.stateListener.controller.lessonId);
            // Code 1 maps to reason 8 and any other code to 2; the monitor map below uses the same
            // mapping.
            int reason = 8;
            if (code != 1) {
                reason = 2;
            }

            builder.setExt1(String.valueOf(reason)).addParam("errorCode", String.valueOf(code)).setIsRealTime(true).submit("switch_video");

            HashMap<String, Object> map = new HashMap<>();
            map.put("event_name", "switch_video");
            map.put("termId", this.stateListener.controller.termId);
            map.put("lessonId", this.stateListener.controller.lessonId);
            map.put("switch_reason", code == 1 ? 8 : 2);
            map.put("module", "signal");
            map.put("error_code", code);
            FullLinkLogReportMgr.getInstance().reportMonitor(map);
        }
    }
}
