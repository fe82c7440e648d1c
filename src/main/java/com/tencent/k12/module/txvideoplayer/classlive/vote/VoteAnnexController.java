/*
 * Turns a recorded list of vote pushes into vote events as playback moves. loadVotePushList parses
 * each push and files ranking entries by timestamp and the others by vote id. refreshVoteStates
 * then prunes incomplete votes and gives votes without a close a delayed copy of their end. On
 * progress updates, subclasses call findCurrentVoteInfo to pick the entry whose time window holds
 * the position, and dispatchVoteEvent turns it into VoteEventCenter notifications. Commits arrive
 * through onStartVoteCommit and go into voteRecords, which steers the lookup between showing the
 * begin and the result.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import android.os.Bundle;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.BaseAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class VoteAnnexController extends BaseAnnexController implements VoteEventCenter.IVoteCommitListener, IAnnexController {
    public static class Builder {
        /**
         * Picks the subclass by the provider's class; any other provider, or null, gives null.
         */
        public static VoteAnnexController build(AnnexProvider annexProvider) {
            VoteAnnexController controller = null;
            if (annexProvider instanceof SingleAnnexProvider) {
                controller = new VoteSingleAnnexController(annexProvider);
            } else if (annexProvider instanceof MultiAnnexProvider) {
                controller = new VoteMultiAnnexController(annexProvider);
            }
            return controller;
        }

    }

    protected static final String TAG = "VoteAnnexController";
    protected boolean isLive;
    protected int playOffset;
    protected AnnexProvider annexProvider;
    /**
     * Vote id to its entries in load order. A dropped vote keeps its key with a null list, which
     * the lookups skip.
     */
    protected HashMap<Integer, ArrayList<PlayBackVoteInfo>> voteInfoById = new HashMap<Integer, ArrayList<PlayBackVoteInfo>>();
    /**
     * Ranking entries grouped by timestamp; a list is only created together with its first entry.
     */
    protected HashMap<Long, ArrayList<PlayBackVoteInfo>> rankingInfoByTime = new HashMap<Long, ArrayList<PlayBackVoteInfo>>();
    /**
     * Vote id to the last commit made for it in this playback; findCurrentVoteInfo trims it as the
     * position moves.
     */
    protected HashMap<Integer, VoteRecord> voteRecords = new HashMap<Integer, VoteRecord>();
    /**
     * Entry the subclass last dispatched, compared by identity so the same entry is not dispatched
     * twice.
     */
    protected PlayBackVoteInfo currentVoteInfo = null;
    /**
     * While true, findCurrentVoteInfo keeps the commit records of votes the position lies outside
     * of.
     */
    protected boolean paused = false;
    /**
     * Vote id of the last dispatched entry; when it changes, the saved selected and committed
     * answers are reset.
     */
    protected int currentVoteId = 0;
    protected Boolean playing = false;
    protected boolean isFirst = true;


    @Override
    public void onStartVoteCommit(Bundle b) {
        if (b == null) {
            return;
        }
        // A missing vote_id gives 0, which is still recorded.
        int voteId = b.getInt("vote_id", 0);
        recordVoteCommit(voteId);
    }

    @Override
    public void onVoteFailed(Bundle b) {

    }


    /**
     * Registers this controller as a vote listener; destory must be called to unregister it.
     */
    protected VoteAnnexController(AnnexProvider annexProvider) {
        this.annexProvider = annexProvider;
        VoteEventCenter.registerVoteEvent(this);
    }

    public void saveVotePos() {
        paused = true;
    }

    public void continueVotePos() {
        paused = false;
    }

    public void destory() {
        VoteEventCenter.unRegisterVoteEvent(this);
    }

    /**
     * Stores the committed answer and the time in seconds, which is the player position divided by
     * 1000 plus the provider's offset. A record for the same vote is replaced. It then reruns the
     * progress handling so the lookup sees the new record at once, and sends an empty ranking
     * list.
     */
    protected void recordVoteCommit(int voteId) {
        if (voteRecords != null) {
            if (voteRecords.containsKey(voteId)) {
                VoteRecord record = voteRecords.get(voteId);
                record.type = VoteUtils.getCommitedAnswer();
                record.timeStamp = (long) (player.getCurrentPosition() / 1000f + annexProvider.getTimeOffset());
                voteRecords.put(voteId, record);
            } else {
                VoteRecord value = new VoteRecord();
                value.type = VoteUtils.getCommitedAnswer();
                value.timeStamp = (long) (player.getCurrentPosition() / 1000f +  annexProvider.getTimeOffset());
                voteRecords.put(voteId, value);
            }
        }
        this.onProgressChanged((int) (player.getCurrentPosition() / 1000f));
        VoteEventCenter.notifyRankingInfoChanged(new ArrayList<RankingInfo>());
    }

    /**
     * Returns -1 when the vote has no record; findCurrentVoteInfo then finds the record time below
     * any begin time of 0 or more, so it shows the begin.
     */
    protected long getRecordTime(int voteId) {
        if (voteRecords == null || voteRecords.isEmpty()) {
            return -1;
        }
        if (!voteRecords.containsKey(voteId)) {
            return -1;
        }
        return voteRecords.get(voteId).timeStamp;
    }

    @Override
    public void updatePlayVideoProgress(int pos, boolean isLive) {
        this.isLive = isLive;
        updateProgress(pos);
    }

    @Override
    protected void onShow() {
        Log.i(TAG, "playbackstatePrepareing:" + playing);
    }

    @Override
    protected void onHide() {
        Log.i(TAG, "playbackstateRunning:" + playing);
        // Sends playback_state 1 on event 1793, then marks playback as running and not paused.
        onInit();
        playing = true;
        paused = false;
    }

    protected void onInit() {
        Bundle bundle = new Bundle();
        bundle.putInt("playback_state", 1);
        VoteEventCenter.notify(1793, bundle);
    }

    @Override
    protected void onPlay() {
        Log.i(TAG, "playbackstatePause:" + playing);
        // Sends playback_state 2 on event 1793 and marks playback as stopped and paused.
        unregisterPlayerListener();
        playing = false;
        paused = true;
    }

    protected void unregisterPlayerListener() {
        Bundle bundle = new Bundle();
        bundle.putInt("playback_state", 2);
        VoteEventCenter.notify(1793, bundle);
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "playbackstateStopped:" + playing);
        paused = true;
    }

    /**
     * Entries whose payload fails to parse are skipped. The others get sheet type 0 for msgType 3
     * and 1 otherwise, are stamped with their relative timestamp, and are filed: rankings by time,
     * every other type by vote id. refreshVoteStates runs last because it checks which types each
     * complete group holds.
     */
    protected void loadVotePushList(long timeOffset) {
        if (annexProvider == null) {
            return;
        }

        List<PlaybackInfoMgr.PlaybackInfo> result = annexProvider.getVotePushList(timeOffset);

        if (result == null || result.isEmpty()) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo info = result.get(i);
            if (info == null) {
                continue;
            }
            Pblivevotepush.MsgBody pb = new Pblivevotepush.MsgBody();
            try {
                pb.mergeFrom(info.voteData);
                Log.i(TAG, Arrays.toString(info.voteData));
                PlayBackVoteInfo voteInfo = new PlayBackVoteInfo(pb);
                voteInfo.setSheetType(info.msgType == 3 ? 0 : 1);
                voteInfo.setCurrentTimeStamp(info.relativeTimestamp);
                if (voteInfo.getType() == PlayBackVoteInfo.TYPE_RANKING) {
                    addRankingInfo(voteInfo);
                } else {
                    addVoteInfo(voteInfo.getVoteId(), voteInfo);
                }

            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }

        refreshVoteStates();
    }

    /**
     * For example, a group [begin@100, end@160] gets a copy of the end at 161 appended, while
     * [begin] alone or [end, close] with no begin is set to null. Putting null on an existing key
     * is not a structural change, so the key-set loop keeps running.
     */
    protected void refreshVoteStates() {
        // drop votes without a begin or without further entries; votes without a close get a delayed copy of their end
        for (Integer voteId : voteInfoById.keySet()) {
            // remove the vote if there's no vote begin
            if (findVoteInfo(voteId, PlayBackVoteInfo.TYPE_BEGIN) == null) {
                voteInfoById.put(voteId, null);
                continue;
            }

            // remove the vote if it has fewer than two entries
            if (voteInfoById.get(voteId) == null || voteInfoById.get(voteId).size() < 2) {
                voteInfoById.put(voteId, null);
                continue;
            } else if (voteInfoById.get(voteId).size() >= 2) {
                if (findVoteInfo(voteId, PlayBackVoteInfo.TYPE_CLOSE) == null) {
                    PlayBackVoteInfo endInfo = findVoteInfo(voteId, PlayBackVoteInfo.TYPE_END);
                    if (endInfo == null) {
                        voteInfoById.put(voteId, null);
                        continue;
                    }
                    // The copy takes every field of the end, type included, and sits one second
                    // after it.
                    PlayBackVoteInfo close = new PlayBackVoteInfo(endInfo);
                    close.setCurrentTimeStamp(close.getCurrentTimeStamp() + 1);
                    ArrayList<PlayBackVoteInfo> infos = voteInfoById.get(voteId);
                    infos.add(close);
                    voteInfoById.put(voteId, infos);
                }

                PlayBackVoteInfo endInfo = findVoteInfo(voteId, PlayBackVoteInfo.TYPE_END);
                if (endInfo == null) {
                    continue;
                }
            }
        }
    }

    /**
     * Null and non-ranking entries are ignored; entries that share a timestamp stay together in
     * arrival order.
     */
    protected void addRankingInfo(PlayBackVoteInfo voteInfo) {
        if (voteInfo == null) {
            return;
        }
        if (voteInfo.getType() != PlayBackVoteInfo.TYPE_RANKING) {
            return;
        }
        long timestamp = voteInfo.getCurrentTimeStamp();
        if (rankingInfoByTime.containsKey(timestamp)) {
            rankingInfoByTime.get(timestamp).add(voteInfo);
        } else {
            ArrayList<PlayBackVoteInfo> newRanking = new ArrayList<>();
            newRanking.add(voteInfo);
            rankingInfoByTime.put(voteInfo.getCurrentTimeStamp(), newRanking);
        }
    }

    /**
     * The entry's voteId is overwritten with the key so that group and entry agree; a group that
     * was set to null is replaced by a new list.
     */
    protected void addVoteInfo(int voteId, PlayBackVoteInfo voteInfo) {
        if (voteInfoById == null) {
            voteInfoById = new HashMap<Integer, ArrayList<PlayBackVoteInfo>>();
        }
        ArrayList<PlayBackVoteInfo> voteGroup;
        if (voteInfoById.get(voteId) == null) {
            voteGroup = new ArrayList<PlayBackVoteInfo>();
            voteInfoById.put(voteId, voteGroup);
        } else {
            voteGroup = voteInfoById.get(voteId);
        }
        voteInfo.voteId = voteId;
        voteGroup.add(voteInfo);
    }

    /**
     * Collects rankings whose timestamp lies between the floor and the ceiling of seconds: 12.4
     * matches 12 and 13, 12.0 matches only 12. The order follows HashMap iteration, not time.
     */
    protected ArrayList<RankingInfo> getRankingsAt(float seconds) {
        ArrayList<RankingInfo> newRankings = new ArrayList<RankingInfo>();
        for (Long timeStamp : rankingInfoByTime.keySet()) {
            if (timeStamp >= Math.floor(seconds) && timeStamp <= Math.ceil(seconds)) {
                newRankings.addAll(toRankingInfos(rankingInfoByTime.get(timeStamp)));
            }
        }

        return newRankings;
    }

    /**
     * Gathers rankings from the vote's begin timestamp up to seconds, both ends included. With
     * begin 100 and seconds 130, rankings stamped 100 to 130 are returned. It gives null when the
     * vote has no begin, which also covers dropped votes.
     */
    protected ArrayList<RankingInfo> getRankingsSince(int voteId, float seconds) {
        PlayBackVoteInfo vote = findVoteInfo(voteId, 1);
        if (vote == null) {
            return null;
        }
        long start = vote.getCurrentTimeStamp();

        ArrayList<RankingInfo> rankings = new ArrayList<RankingInfo>();

        for (Long timeStamp : rankingInfoByTime.keySet()) {
            if (timeStamp >= start && timeStamp <= seconds) {
                rankings.addAll(toRankingInfos(rankingInfoByTime.get(timeStamp)));
            }
        }
        return rankings;
    }

    /**
     * Rankings with uin 0 are left out and only logged; null input gives null.
     */
    protected ArrayList<RankingInfo> toRankingInfos(ArrayList<PlayBackVoteInfo> voteInfos) {
        if (voteInfos == null) {
            return null;
        }
        ArrayList<RankingInfo> rankingInfos = new ArrayList<RankingInfo>();
        for (PlayBackVoteInfo voteinfo : voteInfos) {
            if (voteinfo == null) {
                continue;
            }
            RankingInfo info = new RankingInfo();
            info.className = voteinfo.getRankingClassName();
            info.nickName = voteinfo.getRankingNickName();
            info.uin = voteinfo.getRankingUin();
            info.faceUrl = voteinfo.getRankingFaceUrl();
            info.rankingOrder = voteinfo.getRankingOrder();
            if (info.uin != 0) {
                rankingInfos.add(info);
            } else {
                Log.i(TAG, "there is an empty rankinfo");
            }
        }

        return rankingInfos;
    }

    /**
     * A null vote sends event 259 with no bundle. Otherwise a new vote id first resets the saved
     * selected and committed answers, and then the type picks what is sent. A begin clears the
     * math sheet data, sets its right answer and sends event 257 with its settings. An end sends
     * 262 when realEnd is set and 258 otherwise. A ranking sends a one-item list, and a close
     * sends 259 with its ids.
     */
    protected void dispatchVoteEvent(PlayBackVoteInfo vote, int position, long startTime) {
        if (vote == null) {
            VoteEventCenter.notify(259, null);
            return;
        }
        boolean isDifferent = currentVoteId != vote.getVoteId();
        if (isDifferent) {
            VoteUtils.saveCommitedAnswer(0);
            VoteUtils.saveSelectedAnswer(0);
        }
        currentVoteId = vote.getVoteId();

        switch (vote.getType()) {
            case PlayBackVoteInfo.TYPE_BEGIN: {
                Bundle data = new Bundle();
                data.putInt("vote_id", vote.getVoteId());
                data.putInt("begin_duration", (int) vote.getDuration());
                data.putInt("begin_resultcount", vote.getOptionCount());
                data.putBoolean("begin_is_multi", vote.isMulit());
                data.putInt("begin_rightanswer", vote.getCorrectAnswer());
                data.putBoolean("begin_isvotetimeset", vote.isIsTimeSet());
                data.putInt("begin_record_seekpos", position);
                data.putBoolean("isplayback", true);
                data.putLong("begin_record_start", startTime);
                data.putString("right_answer", vote.getMathRightAnswer());
                data.putInt("type", vote.getSheetType());

                MathSheetUtils.clearData();
                MathSheetUtils.setRightAnswer(vote.getMathRightAnswer());
                VoteUtils.saveSelectedAnswer(0);
                VoteUtils.saveCommitedAnswer(0);
                VoteEventCenter.notify(257, data);
            }
            break;
            case PlayBackVoteInfo.TYPE_END: {
                // An end is only sent while its begin is on file, because the correct answer comes
                // from the begin.
                PlayBackVoteInfo begin = findVoteInfo(vote.getVoteId(), PlayBackVoteInfo.TYPE_BEGIN);
                if (begin == null) {
                    return;
                }
                Bundle data = new Bundle();
                data.putBoolean("isplayback", true);
                data.putInt("vote_id", vote.getVoteId());
                data.putInt("term_id", vote.getTermId());
                data.putString("right_answer", vote.getMathRightAnswer());
                data.putIntegerArrayList("end_vote_result", vote.getOptionResult());
                data.putInt("result_correct_answer", begin.getCorrectAnswer());

                if (vote.isRealEnd()) {
                    VoteEventCenter.notify(262, data);
                } else {
                    VoteEventCenter.notify(258, data);
                }
                // VoteResultNotifier runs on the UI thread after a delay of 100, with both the end
                // and its begin.
                ThreadMgr.postToUIThread(new VoteResultNotifier(this, vote, begin), 100);
            }
            break;
            case PlayBackVoteInfo.TYPE_RANKING: {
                RankingInfo rankingInfo = new RankingInfo();
                rankingInfo.faceUrl = vote.getRankingFaceUrl();
                rankingInfo.uin = vote.getRankingUin();
                rankingInfo.nickName = vote.getRankingNickName();
                rankingInfo.className = vote.getRankingClassName();
                rankingInfo.rankingOrder = vote.getRankingOrder();
                // A ranking with uin 0 sends nothing.
                if (rankingInfo.uin != 0) {
                    ArrayList<RankingInfo> useInfo = new ArrayList();
                    useInfo.add(rankingInfo);
                    VoteEventCenter.notifyRankingInfoChanged(useInfo);
                }
            }
            break;
            case PlayBackVoteInfo.TYPE_CLOSE: {
                Bundle data = new Bundle();
                data.putBoolean("isplayback", true);
                data.putInt("vote_id", vote.getVoteId());
                data.putInt("term_id", vote.getTermId());
                VoteEventCenter.notify(259, data);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Returns the first entry of that type in insertion order. A group that was marked null gives
     * null.
     */
    protected PlayBackVoteInfo findVoteInfo(int voteId, int type) {
        if (voteInfoById == null) {
            return null;
        }
        if (!voteInfoById.containsKey(voteId)) {
            return null;
        }
        ArrayList<PlayBackVoteInfo> infos = voteInfoById.get(voteId);
        if (infos == null) {
            return null;
        }
        for (PlayBackVoteInfo info : infos) {
            if (info.getType() == type) {
                return info;
            }
        }
        return null;
    }

    /**
     * Walks the vote groups in HashMap order and returns the first entry whose window holds
     * seconds. Take begin 100, end 160 and close 200. Before 100 the vote's record is dropped
     * unless paused. From 100 to just below 160 the begin is returned, or the end with realEnd
     * false if a commit was recorded between 100 and 160. From 160 to 200 the end is returned with
     * realEnd true, and from 200 on the record is dropped unless paused. Returning an entry also
     * drops every other vote's record.
     */
    protected PlayBackVoteInfo findCurrentVoteInfo(float seconds) {
        if (voteInfoById == null) {
            return null;
        }
        if (voteInfoById.isEmpty()) {
            return null;
        }

        for (Integer voteId : voteInfoById.keySet()) {
            ArrayList<PlayBackVoteInfo> playbackVotes = voteInfoById.get(voteId);
            if (playbackVotes == null) {
                continue;
            }
            PlayBackVoteInfo begin = null;
            PlayBackVoteInfo end = null;
            // Times start at 0, so a group lacking an end or a close acts as if that entry were at
            // 0.
            long beginTime = 0;
            long endTime = 0;
            long closeTime = 0;
            long recordTime = 0;
            // search for begin, end, close
            for (int j = 0; j < playbackVotes.size(); j++) {
                PlayBackVoteInfo vote = playbackVotes.get(j);
                if (vote.getType() == PlayBackVoteInfo.TYPE_BEGIN) {
                    beginTime = vote.getCurrentTimeStamp();
                    // Read per begin, so recordTime is -1 for a vote that was never committed.
                    recordTime = getRecordTime(vote.getVoteId());
                    begin = vote;
                } else if (vote.getType() == PlayBackVoteInfo.TYPE_END) {
                    endTime = vote.getCurrentTimeStamp();
                    end = vote;
                } else if (vote.getType() == PlayBackVoteInfo.TYPE_CLOSE) {
                    closeTime = vote.getCurrentTimeStamp();
                }
            }
            // handle different seconds
            if (seconds < beginTime) {
                // before the begin: drop the commit record unless paused
                if (!paused && begin != null) {
                    voteRecords.remove(begin.getVoteId());
                }
            } else if (beginTime <= seconds && seconds < endTime) {

                // For example, a commit recorded at 120 in the window 100 to 160 shows the end
                // early, with realEnd false.
                if (beginTime <= recordTime && recordTime <= endTime) {
                    Log.i(TAG, "return END1");
                    if (end != null) {
                        removeRecordsExcept(end.getVoteId());
                        end.setRealEnd(false);
                    }
                    return end;
                } else {
                    if (begin != null) {
                        removeRecordsExcept(begin.getVoteId());
                    }
                    return begin;
                }
            } else if (endTime <= seconds && seconds <= closeTime) {
                Log.i(TAG, "return END2");
                if (end != null) {
                    removeRecordsExcept(end.getVoteId());
                    end.setRealEnd(true);
                }
                return end;

                // no close entry: keep the end for three minutes
            } else if (closeTime <= 0 && endTime <= seconds && seconds <= endTime + 3 * 60) {
                Log.i(TAG, "return END3");
                if (end != null) {
                    removeRecordsExcept(end.getVoteId());
                    end.setRealEnd(true);
                }
                return end;
            } else if (seconds >= closeTime) {
                if (begin != null && !paused) {
                    voteRecords.remove(begin.getVoteId());
                }
            }
        }

        return null;
    }

    /**
     * Ids are gathered first and removed afterwards, because removing from a HashMap while
     * iterating its key set throws ConcurrentModificationException.
     */
    protected void removeRecordsExcept(int voteId) {
        ArrayList<Integer> removeList = new ArrayList<Integer>();
        for (Integer id : voteRecords.keySet()) {
            if (id == voteId) {
                continue;
            }
            removeList.add(id);
        }

        for (Integer id : removeList) {
            voteRecords.remove(id);
        }
    }
}
