/*
 * Collects the exam pushes near a playback time into a shared map of exam id to begin, end and
 * close records. When a record is incomplete, it fetches neighbouring segments. addExamPushEvent
 * reads the pushes at that time, then, while refreshFilter reports a gap, loads the previous or
 * next segment with try count 1 and then 2. Ids still incomplete after the second round go into
 * filteredIds and stop triggering loads. The neighbour loads cast the provider to
 * MultiAnnexProvider, so it must be one.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamPushCheck {
    private static final String logTag = "ExamPushCheck";

    /**
     * The same map object that the controller searches; records are created and updated here.
     */
    protected HashMap<String, ExamRecord> examMap;
    private AnnexProvider annexProvider;
    private ArrayList<String> filteredIds;
    private boolean needPrevSegment = false;
    private boolean needNextSegment = false;

    public ExamPushCheck(AnnexProvider provider, HashMap<String, ExamRecord> examMap) {
        annexProvider = provider;
        this.examMap = examMap;
        filteredIds = new ArrayList<>();
    }


    /**
     * No pushes at the time returns before any neighbour load. The second round runs only if the
     * first leaves a gap, and its refreshFilter(true) records the ids still incomplete.
     */
    public void addExamPushEvent(long time) {
        List<PlaybackInfoMgr.PlaybackInfo> list = annexProvider.getExamPushList(time);
        if (list == null || list.isEmpty()) {
            return;
        }

        addPlaybackInfos(list);
        refreshFilter(false);

        if (needPrevSegment) {
            loadPreExamPush(time, 1);
        }
        if (needNextSegment) {
            loadNextExamPush(time, 1);
        }
        refreshFilter(false);

        if (!needNextSegment && !needPrevSegment) {
            return;
        }

        if (needPrevSegment) {
            loadPreExamPush(time, 2);
        }
        if (needNextSegment) {
            loadNextExamPush(time, 2);
        }
        refreshFilter(true);
    }

    /**
     * Each parsed push gets its relative timestamp in reservedLong, which the controller compares
     * with the play time; entries that do not parse are skipped.
     */
    private void addPlaybackInfos(List<PlaybackInfoMgr.PlaybackInfo> infos) {
        for (int i = 0; i < infos.size(); ++i) {
            PlaybackInfoMgr.PlaybackInfo info = infos.get(i);
            if (info != null) {
                ExamInfoUtils.ExamInfo examInfo = ExamInfoUtils.getExamInfo(info.examData);
                if (examInfo != null) {
                    examInfo.reservedLong = info.relativeTimestamp;
                    recordExamInfo(examInfo);
                }
            }
        }
    }

    /**
     * A record is created when the id is absent or mapped to null; a later push with the same sub
     * command replaces the earlier one.
     */
    private void recordExamInfo(ExamInfoUtils.ExamInfo info) {
        String examId = info.examId;
        if (examMap.containsKey(examId)) {
            ExamRecord examPair = examMap.get(examId);
            if (examPair == null) {
                examPair = new ExamRecord();
                examMap.put(examId, examPair);
            }
            examPair.examId = examId;
        } else {
            ExamRecord examPair = new ExamRecord();
            examPair.examId = examId;
            examMap.put(examId, examPair);
        }

        ExamRecord record = examMap.get(examId);

        // 1: 开始, 3: 结束, 2: 关闭
        if (1 == info.subCmd) {
            record.beginInfo = info;
        }

        if (3 == info.subCmd) {
            record.endInfo = info;
        }

        if (2 == info.subCmd) {
            record.closeInfo = info;
        }
    }

    /**
     * A missing end or close asks for the next segment, and a missing begin asks for the previous
     * one. Both flags are reset on each call, and for each id when canAdd is set.
     */
    private void refreshFilter(boolean canAdd) {
        needPrevSegment = false;
        needNextSegment = false;
        // Without canAdd, the flags add up over all ids, so one incomplete exam is enough to
        // request segments.
        for (String key : examMap.keySet()) {
            if (filteredIds.contains(key)) {
                LogUtils.d(logTag, "mIdFilter.contains %s", key);
                continue;
            }
            if (canAdd) {
                needPrevSegment = false;
                needNextSegment = false;
            }

            // For example, a record with only a begin push sets needNextSegment and leaves
            // needPrevSegment false.
            if (getExamInfo(key, 3) == null) {
                needNextSegment = true;
            }

            if (getExamInfo(key, 2) == null) {
                needNextSegment = true;
            }

            if (getExamInfo(key, 1) == null) {
                needPrevSegment = true;
            }

            if (!needPrevSegment && !needNextSegment) {
                continue;
            }

            // Only ids with a gap reach this point; once added, they are skipped in every later
            // call.
            if (canAdd) {
                LogUtils.d(logTag, "add filter id :" + key);
                filteredIds.add(key);
            }
        }

    }

    /**
     * Reads the push list of an earlier segment; nothing is added when the segment or its list is
     * missing.
     */
    private void loadPreExamPush(long timestamp, int maxTryCount) {
        LogUtils.d(logTag, "loadPreExamPush" + timestamp + "count:" + maxTryCount);
        PlaybackInfoMgr.PlaybackBody preBody = ((MultiAnnexProvider) annexProvider).getPreSegPlaybackBody(timestamp, maxTryCount);
        if (preBody == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> list = preBody.msgType2Infos;
        if (list == null || list.isEmpty()) {
            return;
        }

        addPlaybackInfos(list);
    }

    private void loadNextExamPush(long timestamp, int maxTryCount) {
        LogUtils.d(logTag, "loadNextExamPush" + timestamp + "count:" + maxTryCount);
        PlaybackInfoMgr.PlaybackBody nextBody = ((MultiAnnexProvider) annexProvider).getNextSegPlaybackBody(timestamp, maxTryCount);
        if (nextBody == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> list = nextBody.msgType2Infos;
        if (list == null || list.isEmpty()) {
            return;
        }

        addPlaybackInfos(list);
    }

    /**
     * Null for a missing map, id or record, or for a sub command other than 1, 2 or 3.
     */
    protected ExamInfoUtils.ExamInfo getExamInfo(String examId, int subCmd) {
        if (examMap == null) {
            return null;
        }

        if (!examMap.containsKey(examId)) {
            return null;
        }

        ExamRecord examPair = examMap.get(examId);
        if (examPair == null) {
            return null;
        }

        if (1 == subCmd) {
            return examPair.beginInfo;
        } else if (3 == subCmd) {
            return examPair.endInfo;
        } else if (2 == subCmd) {
            return examPair.closeInfo;
        }

        return null;

    }

    /**
     * One exam's pushes; each part stays null until it is seen.
     */
    class ExamRecord {
        String examId;
        ExamInfoUtils.ExamInfo beginInfo;
        ExamInfoUtils.ExamInfo endInfo;
        ExamInfoUtils.ExamInfo closeInfo;
    }

}
