/*
 * Replays the vote overlays of a recorded class in step with playback. The constructor decodes
 * each recorded push message into a PlayBackVoteInfo. Ranking messages are grouped by timestamp
 * and the other messages by vote id, and groups that cannot form a full vote are dropped. On each
 * progress tick or finished seek, the absolute position (playbackBody.beginTime plus the inherited
 * player's position in seconds) is mapped to the message whose phase covers it, and
 * dispatchVoteEvent turns that message into VoteEventCenter notifications. A committed answer is
 * stored with its time in voteRecords, and resolveVoteAtPosition reads those records to choose
 * between a vote's begin and end message. Callers must call destory to remove the listeners the
 * constructor registers.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.os.Bundle;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class VoteController extends BaseController implements VoteEventCenter.IVoteCommitListener, VoteEventCenter.IVoteOptionClickListener {

    private final static String LOG_TAG = "VoteController";
    /**
     * Supplies beginTime, the absolute second that player position 0 maps to, and the raw messages
     * parsed once in the constructor.
     */
    private PlaybackInfoMgr.PlaybackBody playbackBody = null;
    /**
     * Maps a vote id to its begin, end and close messages in recorded order; after
     * filterVoteGroups a dropped vote maps to null, which resolveVoteAtPosition skips.
     */
    private HashMap<Integer, ArrayList<PlayBackVoteInfo>> voteInfosById = new HashMap<>();
    /**
     * Maps an absolute second to every ranking message recorded at that second.
     */
    private HashMap<Long, ArrayList<PlayBackVoteInfo>> voteInfosByTime = new HashMap<>();
    /**
     * Maps a vote id to the user's committed answer and the absolute second it was committed.
     */
    private HashMap<Integer, VoteRecord> voteRecords = new HashMap<>();
    public class VoteRecord {
        public long voteTime;
        public int answer;
    }
    /**
     * Compared by reference in onProgressChanged, so a new object means the phase or vote changed.
     */
    private PlayBackVoteInfo currentVoteInfo = null;
    /**
     * While true, resolveVoteAtPosition keeps the records of votes the position has left.
     */
    private boolean isPaused = false;
    /**
     * Lets dispatchVoteEvent clear the saved answers only when the vote id differs from the last
     * dispatched one.
     */
    private int lastVoteId = 0;
    private Boolean isPlaying = false;
    /**
     * Makes the first tick that stays on the same non-null vote send a full ranking reset instead
     * of the rankings for one second.
     */
    private boolean isFirstSeek = true;

    @Override
    public void onStartVoteCommit(Bundle data) {
        // A missing vote_id reads as 0.
        if (data != null) {
            int voteId = data.getInt("vote_id", 0);
            voteInPlayBack(voteId);
        }
    }
    @Override
    public void onVoteFailed(Bundle data) {
    }
    @Override
    public void onVoteOptionClick(Bundle data) {
    }

    /**
     * playbackBody must be set before parseVoteMessages, which reads playbackInfos from it.
     */
    public VoteController(final PlaybackInfoMgr.PlaybackBody playbackData) {
        playbackBody = playbackData;
        VoteEventCenter.registerVoteEvent(this);
        VoteEventCenter.registerOptionClickEvent(this);
        parseVoteMessages();
    }

    public void saveVotePos() {
        isPaused = true;
    }

    public void continueVotePos() {
        isPaused = false;
    }

    /**
     * Undoes both registrations made in the constructor.
     */
    public void destory() {
        VoteEventCenter.unRegisterVoteEvent(this);
        VoteEventCenter.unRegisterOptionClickEvent(this);
    }

    /**
     * Stores the committed answer and then replays the current second through onProgressChanged,
     * so resolveVoteAtPosition can switch from the begin message to the end message straight away.
     */
    public void voteInPlayBack(int voteId){
        if(voteRecords!=null){
            if(voteRecords.containsKey(voteId)){
                VoteRecord vr = voteRecords.get(voteId);
                vr.answer = VoteUtils.getCommitedAnswer();
                // The milliseconds are turned into seconds and cut to whole seconds, e.g. a
                // position of 42500 ms with beginTime 1000 gives 1042.
                vr.voteTime = (long)(player.getCurrentPosition()/1000f + playbackBody.beginTime);
                voteRecords.put(voteId,vr);
            }else{
                VoteRecord vr = new VoteRecord();
                vr.answer = VoteUtils.getCommitedAnswer();
                vr.voteTime = (long)(player.getCurrentPosition()/1000f + playbackBody.beginTime);
                voteRecords.put(voteId, vr);
            }
        }
        // This is the position relative to the start of playback; onProgressChanged adds beginTime
        // itself.
        int seekPos = (int)(player.getCurrentPosition()/1000f);
        onProgressChanged(seekPos);
        ArrayList<RankingInfo> list = new ArrayList<>();
        // Sends an empty ranking list after a commit.
        VoteEventCenter.notifyRankingInfoChanged(list);
    }

    /**
     * Returns -1 when the vote has no record, so the test begin <= recordTime in
     * resolveVoteAtPosition fails for non-negative begin times and the begin message is chosen.
     */
    private long getVoteRecordTime(int voteId){
        if(voteRecords==null||voteRecords.isEmpty()||(!voteRecords.containsKey(voteId)))
            return -1;
        VoteRecord vr = voteRecords.get(voteId);
        return vr.voteTime;
    }

    @Override
    protected void showLoading() {
        Log.i(LOG_TAG, "playbackstatePrepareing:"+isPlaying);
    }

    @Override
    protected void showPlaying() {
        Log.i(LOG_TAG, "playbackstateRunning:"+isPlaying);
        // Sends the state notification before the flags change.
        onInit();
        isPlaying = true;
        isPaused = false;
    }

    /**
     * Sends playback_state 1 under event 1793; removeListener sends the same event with state 2.
     */
    private void onInit(){
        Bundle bundle = new Bundle();
        bundle.putInt("playback_state", 1);
        VoteEventCenter.notify(1793, bundle);
    }

    @Override
    protected void showPaused() {
        Log.i(LOG_TAG, "playbackstatePause:"+isPlaying);
        removeListener();
        isPlaying = false;
        isPaused = true;
    }

    private void removeListener(){
        Bundle bundle = new Bundle();
        bundle.putInt("playback_state", 2);
        VoteEventCenter.notify(1793, bundle);
    }

    @Override
    protected void showFinished() {
        Log.i(LOG_TAG, "playbackstateStopped:"+isPlaying);
        // Only isPaused is set here, so ticks that come after finishing keep vote records.
        isPaused = true;
    }

    @Override
    protected void onProgressChanged(int progress) {
        if (playbackBody!=null) {
            PlayBackVoteInfo voteInfo = resolveVoteAtPosition(playbackBody.beginTime + progress);
            int newProgress = progress+playbackBody.beginTime;
            long voteBeginDate = 0;
            // voteBeginDate stays 0 unless the resolved message is a begin message.
            if(voteInfo!=null&&voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_BEGIN)
                voteBeginDate = voteInfo.getCurrentTimeStamp();
            // The same object as last time means the phase has not changed, so only the rankings
            // are refreshed.
            if (voteInfo == currentVoteInfo) {
                if (isFirstSeek) {
                    if (voteInfo != null) {
                        // The full reset covers every ranking from the vote's begin up to now,
                        // which is needed when playback starts partway through a vote.
                        ArrayList<RankingInfo> mRankingInfos = getRankingsForVote(voteInfo.getVoteId(), newProgress);
                        if (mRankingInfos != null && !mRankingInfos.isEmpty()) {
                            VoteEventCenter.notifyRankingReset(mRankingInfos);
                        }
                        isFirstSeek = false;
                    }
                }else {
                    // After the first reset, only the rankings recorded at this exact second are
                    // added.
                    ArrayList<RankingInfo> mRankingInfos = getRankingsAtTime(newProgress);
                    if (mRankingInfos != null && !mRankingInfos.isEmpty()) {
                        VoteEventCenter.notifyRankingInfoChanged(mRankingInfos);
                    }
                }
                // The same end object is dispatched again when setRealEnd has just flipped it to
                // true, i.e. the position moved from the answering window into the window after
                // the end.
                if (voteInfo!=null&&currentVoteInfo!=null
                        &&voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_END
                        &&voteInfo.isEndFieldChanged()&&voteInfo.isRealEnd()) {
                    dispatchVoteEvent(voteInfo, newProgress, voteBeginDate);
                }
            } else {
                // A null result is also stored and dispatched, and dispatchVoteEvent turns null
                // into event 259 with no data.
                currentVoteInfo = voteInfo;
                dispatchVoteEvent(voteInfo, newProgress, voteBeginDate);
            }
        }
    }

    @Override
    protected void showSeekComplete() {
        Log.i(LOG_TAG, "onPlayStateSeeked:"+isPlaying);
        if(!isPlaying){
            removeListener();
        }else {
            // Kept as a float, so the ranking lookup can include a part-second position; the
            // dispatch below truncates it.
            float newProgress = player.getCurrentPosition() / 1000f + playbackBody.beginTime;
            long voteBeginTime = 0;
            PlayBackVoteInfo voteInfo = resolveVoteAtPosition(newProgress);
            if (voteInfo!= null && voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_BEGIN)
                voteBeginTime = voteInfo.getCurrentTimeStamp();
            if (voteInfo != null) {
                ArrayList<RankingInfo> mRankingInfos = getRankingsForVote(voteInfo.getVoteId(), newProgress);
                // Passes null when the vote has no begin message, because getRankingsForVote
                // returns null then.
                VoteEventCenter.notifyRankingReset(mRankingInfos);
            }

            // Always dispatches, even when the message equals currentVoteInfo.
            dispatchVoteEvent(voteInfo, (int) newProgress, voteBeginTime);
        }
    }

    /**
     * Collects rankings whose second lies between floor and ceil of the position: 1030 gives only
     * key 1030, while 1030.4 gives keys 1030 and 1031.
     */
    private ArrayList<RankingInfo> getRankingsAtTime(float playPosS) {
        ArrayList<RankingInfo> resultArray = new ArrayList<>();
        for (Long rankingTime : voteInfosByTime.keySet()) {
            if (rankingTime < Math.floor(playPosS)) // strictly less
                continue;
            else if (rankingTime > Math.ceil(playPosS))
                continue;

            ArrayList<PlayBackVoteInfo> parsingList = voteInfosByTime.get(rankingTime);
            ArrayList<RankingInfo> rankings = collectRankings(parsingList);
            resultArray.addAll(rankings);
        }
        Log.i(LOG_TAG, "getRankingListByTime:" + resultArray.toString());
        return resultArray;
    }


    /**
     * 给定接近投票开始的时刻，寻找该投票从开始到该时刻的排行榜
     */
    private ArrayList<RankingInfo> getRankingsForVote(int voteId, float playPosS) {
        PlayBackVoteInfo startVoteInfo = findVoteInfoByType(voteId, PlayBackVoteInfo.TYPE_VOTE_BEGIN);
        if (startVoteInfo == null)
            return null;

        long startSeconds = startVoteInfo.getCurrentTimeStamp();
        ArrayList<RankingInfo> resultArray = new ArrayList<>();
        for (Long rankingTime : voteInfosByTime.keySet()) {
            if (rankingTime < startSeconds) // strictly less
                continue;
            if (rankingTime > playPosS)
                continue;

            ArrayList<PlayBackVoteInfo> parsingList = voteInfosByTime.get(rankingTime);
            ArrayList<RankingInfo> rankings = collectRankings(parsingList);
            resultArray.addAll(rankings);
        }
        Log.i(LOG_TAG, "getRankingList:" + resultArray.toString());
        return resultArray;
    }

    /**
     * Returns null for a null list; entries that are null or have uin 0 are skipped, so the result
     * can be empty.
     */
    private ArrayList<RankingInfo> collectRankings(ArrayList<PlayBackVoteInfo> arrayList) {
        if (arrayList == null)
            return null;

        ArrayList<RankingInfo> rankings = new ArrayList<>();
        for (PlayBackVoteInfo playbackVoteInfo : arrayList) {
            if (playbackVoteInfo == null)
                continue;

            RankingInfo rankingInfo = new RankingInfo();
            rankingInfo.className = playbackVoteInfo.getRankingClassName();
            rankingInfo.nickName = playbackVoteInfo.getRankingNickName();
            rankingInfo.uin = playbackVoteInfo.getRankingUin();
            rankingInfo.faceUrl = playbackVoteInfo.getRankingFaceUrl();
            rankingInfo.ranking = playbackVoteInfo.getRankingOrder();
            if (rankingInfo.uin != 0) {
                rankings.add(rankingInfo);
            } else {
                Log.i(LOG_TAG, "there is an empty rankinfo");
            }
        }
        return rankings;
    }

    /**
     * playPos and voteBeginTime are copied into the begin bundle only; the other message types
     * ignore them.
     */
    private void dispatchVoteEvent(final PlayBackVoteInfo voteInfo, int playPos, long voteBeginTime) {
        if (voteInfo == null) {
            // A null message is sent as event 259 without a bundle.
            VoteEventCenter.notify(259, null);
            return;
        }

        // The saved selected and committed answers are cleared only when the vote id changes, so
        // answers given during a vote survive repeated dispatches of that vote.
        boolean isNewVote = lastVoteId!=voteInfo.getVoteId() ;
        if(isNewVote) {
            VoteUtils.saveCommitedAnswer(0);
            VoteUtils.saveSelectedAnswer(0);
        }

        // This is updated before the type switch, so an end message that returns early still
        // counts as the last dispatched vote.
        lastVoteId = voteInfo.getVoteId();


        switch (voteInfo.getType()) {
            case PlayBackVoteInfo.TYPE_VOTE_BEGIN: {
                Bundle data = new Bundle();
                data.putInt("vote_id", voteInfo.getVoteId());
                data.putInt("begin_duration", (int) voteInfo.getDuration());
                data.putInt("begin_resultcount", voteInfo.getOptionCount());
                data.putBoolean("begin_is_multi", voteInfo.isMulit());
                data.putInt("begin_rightanswer", voteInfo.getCorrectAnswer());
                data.putBoolean("begin_isvotetimeset", voteInfo.isIsTimeSet());//时间组件的设置
                data.putInt("begin_record_seekpos",playPos);
                data.putBoolean("isplayback",true);
                data.putLong("begin_record_start",voteBeginTime);
                VoteEventCenter.notify(257, data);
                // The begin message clears the saved answers on every dispatch, even for the same
                // vote.
                VoteUtils.saveSelectedAnswer(0);
                VoteUtils.saveCommitedAnswer(0);
                break;
            }
            case PlayBackVoteInfo.TYPE_VOTE_END: {
                final PlayBackVoteInfo beginVoteInfo = findVoteInfoByType(voteInfo.getVoteId(), PlayBackVoteInfo.TYPE_VOTE_BEGIN);
                // Without the vote's begin message there is no correct answer to report, so
                // nothing is sent.
                if (beginVoteInfo == null)
                    return;
                Bundle data = new Bundle();
                data.putBoolean("isplayback",true);
                data.putInt("vote_id", voteInfo.getVoteId());
                data.putInt("term_id", voteInfo.getTermId());
                data.putIntegerArrayList("end_vote_result", voteInfo.getOptionResult());
                data.putInt("result_correct_answer", beginVoteInfo.getCorrectAnswer());
                // realEnd comes from resolveVoteAtPosition: false while the user's commit falls
                // inside the answering window, true once the position is past the end.
                if(voteInfo.isRealEnd()){
                    VoteEventCenter.notify(262,data);
                }else {
                    VoteEventCenter.notify(258, data);
                }

                // The result bundle is built on the UI thread 100 ms later, so it carries the
                // committed answer saved at that moment rather than now.
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle resultData = new Bundle();
                        resultData.putInt("vote_id", voteInfo.getVoteId());
                        resultData.putInt("term_id", voteInfo.getTermId());
                        resultData.putIntegerArrayList("result_vote_result_list", voteInfo.getOptionResult());
                        resultData.putInt("result_correct_answer", beginVoteInfo.getCorrectAnswer());
                        resultData.putInt("result_user_vote_result", VoteUtils.getCommitedAnswer());
                        resultData.putBoolean("result_is_multi", beginVoteInfo.isMulit());
                        resultData.putBoolean("isplayback",true);
                        VoteEventCenter.notify(513, resultData);
                    }
                }, 100L);
                break;
            }
            case PlayBackVoteInfo.TYPE_VOTE_CLOSE: {
                Bundle data = new Bundle();
                data.putBoolean("isplayback",true);
                data.putInt("vote_id", voteInfo.getVoteId());
                data.putInt("term_id", voteInfo.getTermId());
                VoteEventCenter.notify(259, data);
                break;
            }
            case PlayBackVoteInfo.TYPE_RANKING:
                // Only a ranking with a non-zero uin is sent, as a list of one.
                RankingInfo rankingInfo = new RankingInfo();
                rankingInfo.faceUrl = voteInfo.getRankingFaceUrl();
                rankingInfo.uin = voteInfo.getRankingUin();
                rankingInfo.nickName = voteInfo.getRankingNickName();
                rankingInfo.className = voteInfo.getRankingClassName();
                rankingInfo.ranking = voteInfo.getRankingOrder();
                if (rankingInfo.uin != 0) {
                    ArrayList<RankingInfo> list = new ArrayList<>();
                    list.add(rankingInfo);
                    VoteEventCenter.notifyRankingInfoChanged(list);
                }
                break;
        }
    }

    /**
     * Returns the first message of that type in the vote's group, or null when the vote id is
     * unknown or has no such message.
     */
    private PlayBackVoteInfo findVoteInfoByType(int vid, int type) {
        if (voteInfosById == null)
            return null;

        if (voteInfosById.containsKey(vid)) {
            ArrayList<PlayBackVoteInfo> infos = voteInfosById.get(vid);
            for (PlayBackVoteInfo i : infos) {
                if (i.getType() == type) {
                    return i;
                }
            }
            return null;

        } else {
            return null;
        }
    }

    /**
     * Each message is decoded from msgData into a protobuf body; a decode failure prints the stack
     * trace and skips only that message.
     */
    private void parseVoteMessages() {
        if (playbackBody.playbackInfos != null) {
            for (int i = 0; i < playbackBody.playbackInfos.size(); i++) {
                PlaybackInfoMgr.PlaybackInfo msg = playbackBody.playbackInfos.get(i);
                if (msg != null) {
                    Pblivevotepush.MsgBody msgBody = new Pblivevotepush.MsgBody();
                    try {
                        msgBody.mergeFrom(msg.msgData);
                        Log.i(LOG_TAG, Arrays.toString(msg.msgData));
                        PlayBackVoteInfo playbackInfo = new PlayBackVoteInfo(msgBody);
                        // The timestamp comes from the playback record, not from the decoded body.
                        playbackInfo.setCurrentTimeStamp(msg.timeStamp);
                        if (playbackInfo.getType() == PlayBackVoteInfo.TYPE_RANKING) {
                            addRankingEntry(playbackInfo);
                        } else
                            addVoteInfo(playbackInfo.getVoteId(), playbackInfo);
                    } catch (InvalidProtocolBufferMicroException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs once after every message has been grouped, because it needs whole groups.
            filterVoteGroups();
        }
    }

    private void filterVoteGroups() {
        // 判定开始和结束消息，仅保留|开始-结束|这一段的投票呢
        for (Integer vid : voteInfosById.keySet()) {
            // A vote with no begin message is dropped by mapping it to null; the key stays in the
            // map.
            if(findVoteInfoByType(vid, PlayBackVoteInfo.TYPE_VOTE_BEGIN)==null){
                voteInfosById.put(vid, null);
                continue;
            }

            // One message alone cannot describe both a begin and an end.
            if(voteInfosById.get(vid)==null||voteInfosById.get(vid).size()<2) {
                voteInfosById.put(vid,null);
                continue;
            }
            // 没有关闭消息时，按结束消息补一条关闭消息；连结束消息也没有则丢弃该投票
            if (voteInfosById.get(vid).size() >= 2) {
                if(findVoteInfoByType(vid, PlayBackVoteInfo.TYPE_VOTE_CLOSE)==null){
                    PlayBackVoteInfo endVoteInfo = findVoteInfoByType(vid, PlayBackVoteInfo.TYPE_VOTE_END);
                    if(endVoteInfo==null){
                        voteInfosById.put(vid, null);
                        continue;
                    }
                    // The copy keeps the end message's type, so the group gets a second end
                    // message one second later. resolveVoteAtPosition keeps the last end it sees,
                    // so the end time becomes end plus 1 and timeClose stays 0.
                    PlayBackVoteInfo appendCloseMsg = new PlayBackVoteInfo(endVoteInfo);
                    appendCloseMsg.setCurrentTimeStamp(appendCloseMsg.getCurrentTimeStamp()+1);
                    ArrayList<PlayBackVoteInfo> newArr = voteInfosById.get(vid);
                    newArr.add(appendCloseMsg);
                    voteInfosById.put(vid, newArr);
                }
                if(findVoteInfoByType(vid, PlayBackVoteInfo.TYPE_VOTE_END) == null){
                }
            }
        }
    }

    /**
     * Messages with the same second accumulate in one list.
     */
    private void addRankingEntry(PlayBackVoteInfo rankingInfo) {
        if(rankingInfo==null)
            return;

        if (rankingInfo.getType() == PlayBackVoteInfo.TYPE_RANKING) {
            long rankingTime = rankingInfo.getCurrentTimeStamp();
            if (voteInfosByTime.containsKey(rankingTime)) {
                ArrayList<PlayBackVoteInfo> arr = voteInfosByTime.get(rankingTime);
                arr.add(rankingInfo);
            } else {
                ArrayList<PlayBackVoteInfo> arr = new ArrayList<>();
                arr.add(rankingInfo);
                voteInfosByTime.put(rankingInfo.getCurrentTimeStamp(), arr);
            }
        }
    }

    private void addVoteInfo(int vid, PlayBackVoteInfo voteInfo) {
        if (voteInfosById == null) {
            voteInfosById = new HashMap<>();
        }
        ArrayList<PlayBackVoteInfo> arr;
        if (!voteInfosById.containsKey(vid)) {
            arr = new ArrayList<>();
            voteInfosById.put(vid, arr);
        } else {
            arr = voteInfosById.get(vid);
        }

        // Written straight to the private field, which the outer class can reach.
        voteInfo.voteId = vid;
        arr.add(voteInfo);
    }

    /**
     * For each kept group, records the last begin, end and close timestamps and compares seekPos
     * with them. It returns the first match in HashMap order, or null when the position lies
     * outside every vote. It can also drop records and set realEnd, which onProgressChanged reads.
     */
    private PlayBackVoteInfo resolveVoteAtPosition(float seekPos) {
        if (voteInfosById == null || voteInfosById.isEmpty())
            return null;

        for (Integer key : voteInfosById.keySet()) {

            ArrayList<PlayBackVoteInfo> arr = voteInfosById.get(key);
            if (arr == null)
                continue;

            PlayBackVoteInfo beginVoteInfo = null;
            PlayBackVoteInfo endVoteInfo = null;

            long timeBegin = 0;
            long timeEnd = 0;
            long timeClose = 0;
            long voteTime = 0;
            for (int i = 0; i < arr.size(); i++) {
                PlayBackVoteInfo voteInfo = arr.get(i);
                if (voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_BEGIN) {
                    beginVoteInfo = voteInfo;
                    timeBegin = voteInfo.getCurrentTimeStamp();
                    voteTime = getVoteRecordTime(voteInfo.getVoteId());
                } else if (voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_END) {
                    endVoteInfo = voteInfo;
                    timeEnd = voteInfo.getCurrentTimeStamp();
                }else if (voteInfo.getType() == PlayBackVoteInfo.TYPE_VOTE_CLOSE) {
                    timeClose = voteInfo.getCurrentTimeStamp();
                }
            }

            // Before the vote begins, the record is dropped unless paused, so a seek back lets the
            // user vote again.
            if (seekPos < timeBegin) {
                if(!isPaused) {
                    voteRecords.remove(beginVoteInfo.getVoteId());
                }
            } else if (timeBegin <= seekPos && seekPos < timeEnd) {
                if(timeBegin<=voteTime&&voteTime<=timeEnd){
                    Log.i(LOG_TAG,"return END1");
                    if(endVoteInfo!=null){
                        // Records of every other vote are dropped, so only the vote shown keeps
                        // its answer.
                        removeVotesExcept(endVoteInfo.getVoteId());
                        endVoteInfo.setRealEnd(false);
                    }
                    return endVoteInfo;
                }else {
                    if(beginVoteInfo!=null)
                        removeVotesExcept(beginVoteInfo.getVoteId());
                    return beginVoteInfo;
                }
            } else if (timeEnd <= seekPos && seekPos <= timeClose) {
                Log.i(LOG_TAG,"return END2");
                if(endVoteInfo!=null){
                    removeVotesExcept(endVoteInfo.getVoteId());
                    endVoteInfo.setRealEnd(true);
                }
                return endVoteInfo;
            } else if (timeClose<=0&&timeEnd <= seekPos && seekPos <= timeEnd + 3 * 60) {
                Log.i(LOG_TAG,"return END3");
                if(endVoteInfo!=null){
                    removeVotesExcept(endVoteInfo.getVoteId());
                    endVoteInfo.setRealEnd(true);
                }
                return endVoteInfo;
            } else if (seekPos >= timeClose) {
                if(!isPaused) {
                    voteRecords.remove(beginVoteInfo.getVoteId());
                }
            }
        }

        return null;

    }

    /**
     * Collects the other ids first and removes them afterwards, because removing from a HashMap
     * while iterating its keySet throws ConcurrentModificationException.
     */
    private void removeVotesExcept(int votId){
        ArrayList<Integer> newIntegerArray = new ArrayList<>();
        for(int vid:voteRecords.keySet()){
            if(vid!=votId) {
                newIntegerArray.add(vid);
            }
        }

        for(int key:newIntegerArray){
            voteRecords.remove(key);
        }
    }

    /**
     * Holds one decoded push message. Begin, end and close messages carry vote setup or results,
     * and ranking messages carry one ranked user; the timestamp is set after decoding.
     */
    public static class PlayBackVoteInfo {
        public static final int TYPE_VOTE_BEGIN = 0x01;
        public static final int TYPE_VOTE_END = 0x02;
        public static final int TYPE_VOTE_CLOSE = 0x04;


        /**
         * Private, but the outer class can still reach it. The type values equal the protobuf
         * subcmd values read in init, since type is copied from subcmd unchanged.
         */
        private static final int TYPE_RANKING = 0x03;
        private int type = 0;
        private int voteId = 0;
        private int termId = 0;
        private long duration = 0;
        private boolean isMulti = false;
        private long currentTimeStamp = 0;
        private boolean isTimeSet = false;
        private int correctAnswer = 0;
        private int optionCount = 0;
        private ArrayList<Integer> optionResult = new ArrayList<>();
        private long rankingUin = 0;
        private String rankingNickName = "";
        private String rankingClassName = "";
        private int rankingOrder = 0;
        private String rankingFaceUrl = "";
        private boolean realEnd = false;
        /**
         * Shows whether the most recent setRealEnd call changed realEnd; each call overwrites it.
         */
        private boolean endFieldChanged = false;

        /**
         * Copies every field except endFieldChanged, and option results go into this object's own
         * list. A null source leaves the defaults.
         */
        public PlayBackVoteInfo(PlayBackVoteInfo playBackVoteInfo) {
            if(playBackVoteInfo!=null){
                type = playBackVoteInfo.type;
                voteId = playBackVoteInfo.getVoteId();
                termId = playBackVoteInfo.termId;
                duration = playBackVoteInfo.getDuration();
                isMulti = playBackVoteInfo.isMulti;
                currentTimeStamp = playBackVoteInfo.getCurrentTimeStamp();
                isTimeSet = playBackVoteInfo.isTimeSet;
                correctAnswer = playBackVoteInfo.correctAnswer;
                optionCount = playBackVoteInfo.optionCount;
                optionResult.addAll(playBackVoteInfo.getOptionResult());
                rankingUin = playBackVoteInfo.rankingUin;
                rankingNickName = playBackVoteInfo.rankingNickName;
                rankingClassName = playBackVoteInfo.rankingClassName;
                rankingOrder = playBackVoteInfo.rankingOrder;
                rankingFaceUrl = playBackVoteInfo.rankingFaceUrl;
                realEnd = playBackVoteInfo.realEnd;
            }
        }

        public PlayBackVoteInfo(Pblivevotepush.MsgBody msgBody) {
            if(msgBody!=null)
                init(msgBody);
        }

        /**
         * Sets type from subcmd first, so an unknown subcmd leaves only the type set.
         */
        public void init(Pblivevotepush.MsgBody msgBody) {
            if(msgBody==null)
                return;
            type = msgBody.uint32_subcmd.get();
            switch (msgBody.uint32_subcmd.get()) {
                case 0x01:
                    voteId = msgBody.msg_subcmd0x1_vote_begin.uint32_vote_id.get();
                    termId = msgBody.msg_subcmd0x1_vote_begin.uint32_term_id.get();
                    duration = msgBody.msg_subcmd0x1_vote_begin.uint32_vote_time.get();
                    optionCount = msgBody.msg_subcmd0x1_vote_begin.uint32_result_count.get();
                    isMulti = msgBody.msg_subcmd0x1_vote_begin.uint32_multi_option.get() == 1;
                    isTimeSet = msgBody.msg_subcmd0x1_vote_begin.uint32_is_vote_time_set.get() == 1;
                    correctAnswer = msgBody.msg_subcmd0x1_vote_begin.uint32_right_answer.get();
                    // Saves whether the begin message lacks the is_vote_time_set field.
                    VoteUtils.saveVersionNewOrOld(!msgBody.msg_subcmd0x1_vote_begin.uint32_is_vote_time_set.has());
                    break;
                case 0x02:
                    voteId = msgBody.msg_subcmd0x2_vote_end.uint32_vote_id.get();
                    termId = msgBody.msg_subcmd0x2_vote_end.uint32_term_id.get();
                    optionResult.clear();
                    for (int i = 0; i < msgBody.msg_subcmd0x2_vote_end.rpt_vote_result.size(); i++) {
                        int result = msgBody.msg_subcmd0x2_vote_end.rpt_vote_result.get(i).intValue();
                        optionResult.add(result);
                    }
                    break;
                case 0x03:
                    Pblivevotepush.RankingInfo rankingInfo = msgBody.msg_subcmd0x3_vote_result.msg_ranking_info.get();
                    rankingUin = rankingInfo.uint64_uin.get();
                    rankingNickName = rankingInfo.str_nickname.get();
                    rankingClassName = rankingInfo.str_classname.get();
                    // The wire ranking is shifted by one, e.g. 0 becomes ranking 1.
                    rankingOrder = rankingInfo.uint32_ranking.get()+1;
                    rankingFaceUrl = rankingInfo.str_img_url.get();
                    voteId = msgBody.msg_subcmd0x3_vote_result.uint64_vote_id.get();
                    break;
                case 0x04:
                    voteId = msgBody.msg_subcmd0x4_vote_close.uint32_vote_id.get();
                    termId = msgBody.msg_subcmd0x4_vote_close.uint32_term_id.get();
                    break;
            }
        }


        public long getCurrentTimeStamp() {
            return currentTimeStamp;
        }

        public void setCurrentTimeStamp(long date) {
            currentTimeStamp = date;
        }

        public void setDuration(long durationS) {
            duration = durationS;
        }

        public long getDuration() {
            return duration;
        }

        public boolean isMulit() {
            return isMulti;
        }

        public int getOptionCount() {
            return optionCount;
        }

        public ArrayList<Integer> getOptionResult() {
            return optionResult;
        }

        public int getType() {
            return type;
        }

        public int getVoteId() {
            return voteId;
        }

        public int getTermId() {
            return termId;
        }

        public int getCorrectAnswer() {
            return correctAnswer;
        }

        public boolean isIsTimeSet() {
            return isTimeSet;
        }

        public String getRankingFaceUrl() {
            return rankingFaceUrl;
        }

        public String getRankingNickName() {
            return rankingNickName;
        }

        public String getRankingClassName() {
            return rankingClassName;
        }

        public int getRankingOrder() {
            return rankingOrder;
        }

        public long getRankingUin() {
            return rankingUin;
        }

        public boolean isRealEnd(){
            return realEnd;
        }

        public void setRealEnd(boolean realEnd){
            // Writes endFieldChanged before overwriting realEnd, so it compares the old value with
            // the new one.
            if(this.realEnd!=realEnd)
                endFieldChanged = true;
            else
                endFieldChanged = false;
            this.realEnd =  realEnd;
        }

        public boolean isEndFieldChanged(){
            return endFieldChanged;
        }

        @Override
        public String toString() {
            // Leaves out the term id, the correct answer and all ranking fields.
            return "PlayBackVoteInfo{" +
                    "mCurrentTimeStamp=" + currentTimeStamp +
                    ", mType=" + type +
                    ", mVoteId=" + voteId +
                    ", mDuration=" + duration +
                    ", mIsMulit=" + isMulti +
                    ", mOptionCount=" + optionCount +
                    ", mOptionResult=" + optionResult +
                    '}';
        }
    }

}
