/*
 * Builds the list of playback votes to show at a given time from annex data. addVotePushEvent
 * decodes the vote messages for that time into result.votes and indexes them by id, by timestamp
 * and in allVotes. checkVoteInfo then reports whether any vote lacks its type 1 entry or its type
 * 2 or 4 entries, and up to two neighbouring segments on the short side are loaded to fill the
 * gap. formatResult trims result.votes to the latest vote at or before that time plus every type 3
 * vote. The maps and allVotes are instance state that persists between calls.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VotePushParser {
    private static final String TAG = "VotePushEventCheck";
    protected HashMap<Integer, ArrayList<PlayBackVoteInfo>> votesById;  // 所有非时间戳投票数据
    protected HashMap<Long, ArrayList<PlayBackVoteInfo>> votesByTimestamp;  // 所有时间戳（排行）投票数据
    protected ArrayList<PlayBackVoteInfo> allVotes;  // 所有投票记录
    private AnnexProvider annexProvider;
    private boolean needPreSegment = false;   // 需要加载前面片段
    private boolean needNextSegment = false;   // 需要加载后面片段
    private ArrayList<Integer> filteredVoteIds;  // 缺失字段的投票

    public VotePushParser(AnnexProvider annexProvider) {
        votesById = new HashMap<>();
        votesByTimestamp = new HashMap<>();
        this.annexProvider = annexProvider;
        filteredVoteIds = new ArrayList<>();
        allVotes = new ArrayList<>();
    }

    /**
     * A null or empty provider list returns an empty vote list and leaves the state untouched. If
     * nothing is missing after the first check, the maps are kept for the next call; otherwise
     * they are cleared after the second round. allVotes is never cleared, so formatResult also
     * sees votes from earlier calls.
     */
    public VotePushResult addVotePushEvent(long timestampSecond) {
        VotePushResult result = new VotePushResult();
        List<PlaybackInfoMgr.PlaybackInfo> infoList = null;
        infoList = annexProvider.getVotePushList(timestampSecond);
        result.votes = new ArrayList<>();
        if (infoList == null || infoList.isEmpty()) {
            return result;
        }

        addPlaybackInfos(result, infoList);

        // 检测投票完整性，不完整则加载前面或者后面分片的投票数据
        checkVoteInfo(false);
        // needPreSegment is set when some vote lacks type 1, and needNextSegment when one lacks
        // type 2 or 4. Both can be true, and then segments are loaded on both sides.
        if (needPreSegment) {
            loadPreSegmentVotes(result, timestampSecond, 1); // 取前一个分片
        }

        if (needNextSegment) {
            loadNextSegmentVotes(result, timestampSecond, 1); // 取后一个分片
        }

        // 加载完一个分片的数据之后，如果投票信息还是不完整，则继续向前或者往后加载分片的数据
        if (!needNextSegment && !needPreSegment) {
            formatResult(result, timestampSecond);
            return result;
        }

        checkVoteInfo(false);
        if (needPreSegment) {
            loadPreSegmentVotes(result, timestampSecond, 2); // 取前第二个分片
        }

        if (needNextSegment) {
            loadNextSegmentVotes(result, timestampSecond, 2); // 取后第二个分片
        }

        votesById.clear();
        votesByTimestamp.clear();
        formatResult(result, timestampSecond);
        return result;
    }

    /**
     * The cast means this path needs a MultiAnnexProvider. preCount is how many segments back to
     * look, 1 or 2 here. Only the body's msgType3Infos are decoded. Returns that list, or null
     * when there is no body or no entries.
     */
    private List<PlaybackInfoMgr.PlaybackInfo> loadPreSegmentVotes(VotePushResult result, long timestampSecond, int preCount) {
        LogUtils.i(TAG, "timestampSecond %s preCount %s", timestampSecond, preCount);

        MultiAnnexProvider multiAnnexProvider = (MultiAnnexProvider) annexProvider;
        PlaybackInfoMgr.PlaybackBody body = multiAnnexProvider.getPreSegPlaybackBody(timestampSecond, preCount);
        if (body == null) {
            return null;
        }

        List<PlaybackInfoMgr.PlaybackInfo> infoList = body.msgType3Infos;
        if (infoList == null || infoList.isEmpty()) {
            return null;
        }

        addPlaybackInfos(result, infoList);
        return infoList;
    }

    /**
     * Does the same as loadPreSegmentVotes, looking nextCount segments forward.
     */
    private List<PlaybackInfoMgr.PlaybackInfo> loadNextSegmentVotes(VotePushResult result, long timestampSecond, int nextCount) {
        LogUtils.i(TAG, "timestampSecond %s nextCount %s", timestampSecond, nextCount);

        MultiAnnexProvider multiAnnexProvider = (MultiAnnexProvider) annexProvider;
        PlaybackInfoMgr.PlaybackBody body = multiAnnexProvider.getNextSegPlaybackBody(timestampSecond, nextCount);
        if (body == null) {
            return null;
        }

        List<PlaybackInfoMgr.PlaybackInfo> infoList = body.msgType3Infos;
        if (infoList == null || infoList.isEmpty()) {
            return null;
        }

        addPlaybackInfos(result, infoList);
        return infoList;
    }

    /**
     * Both calls in addVotePushEvent pass false, so in this class filteredVoteIds is only read.
     */
    private void checkVoteInfo(boolean addFilter) {
        needPreSegment = false;
        needNextSegment = false;
        for (Integer voteId : votesById.keySet()) {
            if (filteredVoteIds.contains(voteId)) {
                needPreSegment = false;
                needNextSegment = false;
                continue;
            }

            PlayBackVoteInfo voteInfo = getVoteByType(voteId, 1);
            if (voteInfo == null) {
                needPreSegment = true;
            }
            voteInfo = getVoteByType(voteId, 2);
            if (voteInfo == null) {
                needNextSegment = true;
            }
            voteInfo = getVoteByType(voteId, 4);
            if (voteInfo == null) {
                needNextSegment = true;
            }

            if (!needPreSegment && !needNextSegment) {
                continue;
            }

            if (addFilter) {
                filteredVoteIds.add(voteId);
            }
        }
    }

    /**
     * Every decoded vote, type 3 included, goes into result.votes before being indexed, so
     * result.votes must already exist. sheetType is 0 for msgType 3 entries and 1 otherwise.
     */
    private void addPlaybackInfos(VotePushResult result, List<PlaybackInfoMgr.PlaybackInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = infoList.get(i);
            if (playbackInfo == null) {
                continue;
            }
            Pblivevotepush.MsgBody tempMessage = new Pblivevotepush.MsgBody();
            try {
                tempMessage.mergeFrom(playbackInfo.voteData);
                PlayBackVoteInfo voteInfo = new PlayBackVoteInfo(tempMessage);
                voteInfo.setSheetType(playbackInfo.msgType == 3 ? 0 : 1);
                voteInfo.setCurrentTimeStamp(playbackInfo.relativeTimestamp);
                result.votes.add(voteInfo);
                if (voteInfo.getType() == 3) {
                    addTimestampVote(voteInfo);
                } else {
                    addVote(voteInfo.getVoteId(), voteInfo);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips a vote that equals one already stored under the same timestamp.
     */
    protected void addTimestampVote(PlayBackVoteInfo info) {
        if (info == null) {
            return;
        }

        if (info.getType() != 3) {
            return;
        }

        long timeStamp = info.getCurrentTimeStamp();
        if (votesByTimestamp.containsKey(timeStamp)) {
            ArrayList<PlayBackVoteInfo> list = votesByTimestamp.get(timeStamp);
            if (list != null) {
                if (!list.contains(info)) {
                    list.add(info);
                }
            }
        } else {
            ArrayList<PlayBackVoteInfo> tempList = new ArrayList<>();
            tempList.add(info);
            votesByTimestamp.put(info.getCurrentTimeStamp(), tempList);
        }
    }

    /**
     * Non-type-3 votes are also recorded once in allVotes, which is what formatResult searches.
     * Type 3 votes never reach allVotes.
     */
    protected void addVote(int voteId, PlayBackVoteInfo info) {
        if (votesById == null) {
            votesById = new HashMap<>();
        }

        ArrayList<PlayBackVoteInfo> curList;
        if (!votesById.containsKey(voteId)) {
            curList = new ArrayList<>();
            votesById.put(voteId, curList);
        } else {
            curList = votesById.get(voteId);
            if (curList == null) {
                curList = new ArrayList<>();
            }
        }

        info.voteId = voteId;
        if (!curList.contains(info)) {
            curList.add(info);
        }
        if (!allVotes.contains(info)) {
            allVotes.add(info);
        }
    }

    protected PlayBackVoteInfo getVoteByType(int voteId, int type) {
        if (votesById == null) {
            return null;
        }
        if (!votesById.containsKey(voteId)) {
            return null;
        }

        ArrayList<PlayBackVoteInfo> list = votesById.get(voteId);
        if (list == null) {
            return null;
        }

        for (PlayBackVoteInfo info : list) {
            if (info.getType() == type) {
                return info;
            }
        }

        return null;
    }

    /**
     * After sorting, the loop walks back from the latest vote to the last one whose
     * currentTimeStamp is at or before relativeTime. For example, id 7 at 100 and id 8 at 200 with
     * relativeTime 150 pick id 7. If none qualifies, voteId stays 0.
     */
    private void formatResult(VotePushResult result, long relativeTime) {
        Collections.sort(allVotes, new TimestampComparator(this));
        int size = allVotes.size();
        int voteId = 0;
        for (int i = size - 1; i >= 0; i--) {
            PlayBackVoteInfo info = allVotes.get(i);
            if (info.currentTimeStamp - relativeTime > 0) {
                continue;
            }
            voteId = info.voteId;
            LogUtils.d(TAG, "formatResult current %s pre %s vote id %s", relativeTime, info.currentTimeStamp, voteId);
            break;
        }

        // Removing through the iterator lets entries be dropped while walking the list.
        Iterator<PlayBackVoteInfo> iterator = result.votes.iterator();
        while (iterator.hasNext()) {
            PlayBackVoteInfo info = iterator.next();
            if (voteId == info.voteId || info.type == 3) {
                continue;
            }
            iterator.remove();
        }
        LogUtils.d(TAG, "formatResult size %s voteId %s", result.votes.size(), voteId);
    }

    /**
     * Once addVotePushEvent returns, votes is never null.
     */
    class VotePushResult {
        List<PlayBackVoteInfo> votes;
    }
}
