/*
 * Turns the message list of a parsed playback signal file into lookup structures for playback, in
 * one pass run by the constructor. Each kept message gets a playback time: its ntp_time minus a
 * delta taken from the time slice items. The message is filed under its page in groups. Its
 * sub_cmd and trigger_reason then feed the page change list, the PPT URL map, the blank-page map
 * and a series of open and close entries, which are paired into PPT display intervals. Heartbeats
 * are thinned, and a backwards step in ntp_time marks the signal invalid. The getters return the
 * live collections.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.ChangePptPageItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PlaybackSignalItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PlaybackSignalTime;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PptShowTime;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.SwitchPptTypeItem;
import com.tencent.pbvodsignal.PbVodSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 解析回放信令 pb 数据
 */
public class PlaybackSignalPbParser {
    private final static String TAG = "PlaybackSignalPbParser";

    /**
     * Maps a new page id to page_bkg_color for trigger_reason 4 changes;
     * PlaybackSignalEventObserver also adds pages with -1.
     */
    private HashMap<Long, Integer> blankPageIdList = new HashMap<>();
    private List<PptShowTime> pptShowTimes = new ArrayList<>();
    /**
     * For each page id, a list of groups of signal items in arrival order. New messages always go
     * into the last group.
     */
    private Map<Long, List<List<PlaybackSignalItem>>> pageToSignals = new HashMap<>();
    // pageId -> 是否切页，切页后该页信令另起一组
    private Map<Long, Boolean> pendingPageChange = new HashMap<>();
    //保存ppt文件的url
    private Map<PlaybackSignalTime, String> pptDownloadUrls = new HashMap<>();
    /**
     * Holds page changes with the most recent first, because each one is added with addFirst.
     */
    private LinkedList<ChangePptPageItem> changePptPageItems = new LinkedList<>();
    /**
     * Length of the current run of consecutive heartbeat messages.
     */
    private long mHeartbeatSkipCount = 0;
    /**
     * Starts true and can only become false; if it is false when parsing ends, pptShowTimes is
     * emptied.
     */
    private boolean signalValid = true;
    /**
     * ntp_time of the last message accepted in order; starts at 0.
     */
    private long mLastEventTime;

    /**
     * Must hold at least one item whenever a message survives filtering, because the delta lookup
     * falls back to the last item.
     */
    private List<PlaybackTimeSliceItem> timeSliceItems;

    public PlaybackSignalPbParser(List<PbVodSignal.PlaybackSignalFile_Msg> msgs, List<PlaybackTimeSliceItem> timeSliceItems) {
        this.timeSliceItems = timeSliceItems;
        // All parsing happens here, so every getter's result is complete once the object exists.
        parseSignalMessages(msgs);
    }

    /**
     * 解析信令 msg
     *
     * @param msgList 信令集合
     */
    private void parseSignalMessages(List<PbVodSignal.PlaybackSignalFile_Msg> msgList) {
        List<SwitchPptTypeItem> switchPptTypeItemList = new ArrayList<>();
        // Time of the last kept message, used to close a PPT interval that is still open at the
        // end.
        PlaybackSignalTime endNtpTS = null;
        // Keeps the last message's ppt_id, which the closing TYPE_END entry reuses.
        long pptId = 0;
        for (PbVodSignal.PlaybackSignalFile_Msg msg : msgList) {
            // 忽略初始化信令及部分心跳信令
            if (shouldSkipMessage(msg)) {
                continue;
            }
            long ntpTimeNs = msg.ntp_time.get();
            long pageId = msg.page_id.get();
            long seqId = msg.seq_no.get();
            pptId = msg.ppt_id.get();
            //判断当前信令是否失效
            updateSignalValidity(msg);
            long delta = getDeltaForNtpTime(ntpTimeNs);
            // For example, ntp_time 5000 with a delta of 1200 gives playback time 3800.
            long newPTS = ntpTimeNs - delta;

            endNtpTS = new PlaybackSignalTime(ntpTimeNs, newPTS);
            PlaybackSignalTime startNtpTS = new PlaybackSignalTime(ntpTimeNs, newPTS);
            List<List<PlaybackSignalItem>> lists = pageToSignals.get(pageId);
            if (null == lists) {
                lists = new ArrayList<>();
                pageToSignals.put(pageId, lists);
            }
            // A new page starts with one empty group, so there is always a last group to append
            // to.
            if (lists.size() == 0) {
                lists.add(new ArrayList<PlaybackSignalItem>());
            }
            // The flag is set by an earlier trigger_reason 2 message on this page, and that
            // message stays in the old group. The next message for the page opens a new group and
            // clears the flag.
            Boolean isPageChanged = pendingPageChange.get(pageId);
            if (isPageChanged != null && isPageChanged) {
                lists.add(new ArrayList<PlaybackSignalItem>());
                pendingPageChange.put(pageId, false);
            }
            List<PlaybackSignalItem> items = lists.get(lists.size() - 1);
            items.add(new PlaybackSignalItem(msg, delta, newPTS));

            switch (msg.sub_cmd.get()) {
                case 1: {
                    LogUtils.d(TAG, "SignalConstDefine, open ppt, pageId:%s, seqId:%s, ntp:%s, pts:%s, delta:%s", pageId, seqId, ntpTimeNs, newPTS, delta);
                    SwitchPptTypeItem switchPptTypeItem = new SwitchPptTypeItem(SwitchPptTypeItem.TYPE_OPEN_PPT, startNtpTS, pptId);
                    // A new open replaces a trailing open or PPT-tab entry, so repeated opens
                    // collapse and the interval starts at the latest one.
                    if (switchPptTypeItemList.size() > 0) {
                        int index = switchPptTypeItemList.size() - 1;
                        SwitchPptTypeItem switchPptTypeItem1 = switchPptTypeItemList.get(index);
                        if (switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_OPEN_PPT || switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_SHOW_PPT_TAB) {
                            switchPptTypeItemList.remove(index);
                        }
                    }
                    switchPptTypeItemList.add(switchPptTypeItem);
                    // An open records a page change whose old and new page ids are both the
                    // message's page.
                    ChangePptPageItem item = new ChangePptPageItem(startNtpTS, pageId, pageId);
                    changePptPageItems.addFirst(item);
                    String url = msg.sub_cmd_open_ppt.ppt_h5_download_url.get();
                    pptDownloadUrls.put(startNtpTS, url);
                    break;
                }
                case 2: {
                    LogUtils.d(TAG, "SignalConstDefine, close ppt, pageId:%s, seqId:%s, ntp:%s, pts:%s, delta:%s", pageId, seqId, ntpTimeNs, newPTS, delta);
                    SwitchPptTypeItem switchPptTypeItem = new SwitchPptTypeItem(SwitchPptTypeItem.TYPE_CLOSE_PPT, startNtpTS, pptId);
                    // A close that directly follows a close or video-tab entry is dropped, so the
                    // earlier closing time stays as the interval end.
                    if (switchPptTypeItemList.size() > 0) {
                        SwitchPptTypeItem switchPptTypeItem1 = switchPptTypeItemList.get(switchPptTypeItemList.size() - 1);
                        if (switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_CLOSE_PPT || switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_SHOW_VIDEO_TAB) {
                            break;
                        }
                    }
                    switchPptTypeItemList.add(switchPptTypeItem);
                    break;
                }
                // Only trigger_reason 2, 4, 5 and 6 are handled. Any other reason files the
                // message but adds nothing else.
                case 3:
                    if (msg.sub_cmd_sync_ppt_state.trigger_reason.get() == 2) {
                        // Marks the page so that its following signals start a new group.
                        pendingPageChange.put(pageId, true);
                        long newPageId = msg.sub_cmd_sync_ppt_state.new_page_id.get();
                        ChangePptPageItem item = new ChangePptPageItem(startNtpTS, pageId, newPageId);
                        changePptPageItems.addFirst(item);
                    } else if (msg.sub_cmd_sync_ppt_state.trigger_reason.get() == 4) {
                        long newPageId = msg.sub_cmd_sync_ppt_state.new_page_id.get();
                        // Records the target page with its page_bkg_color, which the event
                        // observer passes to markBlankPage on a failed page change.
                        blankPageIdList.put(newPageId, msg.sub_cmd_sync_ppt_state.page_bkg_color.get());
                        ChangePptPageItem item = new ChangePptPageItem(startNtpTS, pageId, newPageId);
                        changePptPageItems.addFirst(item);
                    } else if (msg.sub_cmd_sync_ppt_state.trigger_reason.get() == 5) {
                        long newPageId = msg.sub_cmd_sync_ppt_state.new_page_id.get();
                        ChangePptPageItem item = new ChangePptPageItem(startNtpTS, pageId, newPageId);
                        changePptPageItems.addFirst(item);
                    } else if (msg.sub_cmd_sync_ppt_state.trigger_reason.get() == 6) {
                        // Tab type 1 acts like an open and type 2 like a close, under the same
                        // collapsing rules. Other values add no entry.
                        int videoType = msg.sub_cmd_sync_ppt_state.teacher_video_tab_type.get();
                        LogUtils.d(TAG, "SignalConstDefine, change video type, seqId:%s, videoType:%s, ntp:%s, pts:%s, delta:%s", seqId, videoType, ntpTimeNs, newPTS, delta);
                        if (videoType == 1) {
                            SwitchPptTypeItem switchPptTypeItem = new SwitchPptTypeItem(SwitchPptTypeItem.TYPE_SHOW_PPT_TAB, startNtpTS,pptId);
                            if (switchPptTypeItemList.size() > 0) {
                                int index = switchPptTypeItemList.size() - 1;
                                SwitchPptTypeItem switchPptTypeItem1 = switchPptTypeItemList.get(index);
                                if (switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_OPEN_PPT || switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_SHOW_PPT_TAB) {
                                    switchPptTypeItemList.remove(index);
                                }
                            }
                            switchPptTypeItemList.add(switchPptTypeItem);
                        } else if (videoType == 2) {
                            SwitchPptTypeItem switchPptTypeItem = new SwitchPptTypeItem(SwitchPptTypeItem.TYPE_SHOW_VIDEO_TAB, startNtpTS,pptId);
                            if (switchPptTypeItemList.size() > 0) {
                                SwitchPptTypeItem switchPptTypeItem1 = switchPptTypeItemList.get(switchPptTypeItemList.size() - 1);
                                if (switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_CLOSE_PPT || switchPptTypeItem1.type == SwitchPptTypeItem.TYPE_SHOW_VIDEO_TAB) {
                                    // This break leaves the switch, not the loop, so the message
                                    // stays filed and parsing moves on to the next one.
                                    break;
                                }
                            }
                            switchPptTypeItemList.add(switchPptTypeItem);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // After collapsing, the entries alternate between opening and closing kinds. If the last
        // is an opening, a TYPE_END at the last kept message's time closes it.
        if (switchPptTypeItemList.size() > 0) {
            SwitchPptTypeItem lastItem = switchPptTypeItemList.get(switchPptTypeItemList.size() - 1);
            if (lastItem.type == SwitchPptTypeItem.TYPE_OPEN_PPT || lastItem.type == SwitchPptTypeItem.TYPE_SHOW_PPT_TAB) {
                SwitchPptTypeItem switchPptTypeItem = new SwitchPptTypeItem(SwitchPptTypeItem.TYPE_END, endNtpTS, pptId);
                switchPptTypeItemList.add(switchPptTypeItem);
            }
        }
        PlaybackSignalTime startSignalTime = null;
        // Each closing entry pairs with the most recent opening. For example, open at 10, open at
        // 15, close at 20, PPT tab at 30 and TYPE_END at 40 give intervals 15 to 20 and 30 to 40.
        for (SwitchPptTypeItem switchPptTypeItem : switchPptTypeItemList) {
            if (switchPptTypeItem.type == SwitchPptTypeItem.TYPE_OPEN_PPT || switchPptTypeItem.type == SwitchPptTypeItem.TYPE_SHOW_PPT_TAB) {
                startSignalTime = switchPptTypeItem.signalTime;
            } else {
                PlaybackSignalTime endSignalTime = switchPptTypeItem.signalTime;
                if (startSignalTime == null) {
                    // startSignalTime is never reset, so this happens only when a closing entry
                    // precedes every opening; that entry is skipped.
                    continue;
                }
                PptShowTime pptShowTime = new PptShowTime(startSignalTime, endSignalTime);
                pptShowTimes.add(pptShowTime);
            }
        }
        // A time reversal empties only the display intervals; page groups, page changes, URLs and
        // blank pages are kept.
        if (!signalValid) {
            pptShowTimes.clear();
        }
    }

    /**
     * Scans the items in order and returns the duration of the first item whose length exceeds
     * ntpTime, or else the last item's duration. For example, items (length 100, duration 5) and
     * (300, 8) give 5 for 50, 8 for 150 and 8 for 400.
     */
    private long getDeltaForNtpTime(long ntpTime) {
        int count = timeSliceItems.size();
        PlaybackTimeSliceItem timeSliceItem;
        for (int i = 0; i < count; i++) {
            timeSliceItem = timeSliceItems.get(i);
            if (ntpTime < timeSliceItem.length) {
                return timeSliceItem.duration;
            }
        }
        return timeSliceItems.get(count - 1).duration;
    }

    private boolean shouldSkipMessage(PbVodSignal.PlaybackSignalFile_Msg msg) {
        // Sync messages with trigger_reason 1 are dropped before the heartbeat counter is touched,
        // so they do not break a heartbeat run.
        if (msg.sub_cmd.get() == 3 &&
                msg.sub_cmd_sync_ppt_state.trigger_reason.get() == 1) {
            return true;
        }
        if (isKeepAliveMessage(msg)) {
            mHeartbeatSkipCount++;
            // every 2 heartbeats, keep one heartbeat(get one message, skip the next one)
            if (mHeartbeatSkipCount % 2 == 0) {
                return true;
            }
        } else {
            // Any other message that reaches this check restarts the run, so the next heartbeat is
            // kept.
            mHeartbeatSkipCount = 0;
        }
        return false;
    }

    private boolean isKeepAliveMessage(PbVodSignal.PlaybackSignalFile_Msg msg) {
        return msg.sub_cmd.get() == 7;
    }

    /**
     * 信令时间出现逆序时，标记信令失效
     */
    private void updateSignalValidity(PbVodSignal.PlaybackSignalFile_Msg msg) {
        if (!signalValid) {
            return;
        }
        //当前时间小于上一次的时间，说明时间逆转，当前信令失效
        if (msg.ntp_time.get() < mLastEventTime) {
            signalValid = false;
            return;
        }
        mLastEventTime = msg.ntp_time.get();
    }

    /**
     * Returns the live map; PlaybackSignalEventObserver adds entries to it directly.
     */
    public HashMap<Long, Integer> getBlankPageIdList() {
        return blankPageIdList;
    }

    public List<PptShowTime> getPptShowTimeList() {
        return pptShowTimes;
    }

    public Map<Long, List<List<PlaybackSignalItem>>> getPageToSignals() {
        return this.pageToSignals;
    }

    public LinkedList<ChangePptPageItem> getChangePptPageItems() {
        return changePptPageItems;
    }

    public Map<PlaybackSignalTime, String> getPptDownloadUrls() {
        return pptDownloadUrls;
    }

    /**
     * False once any kept message had an ntp_time below the one before it. In that case
     * getPptShowTimeList is empty.
     */
    public boolean isSignalValid() {
        return signalValid;
    }
}
