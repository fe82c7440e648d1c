/*
 * Gathers decoded playback vote messages into two maps that the caller owns. Type 3 ranking votes
 * are keyed by timestamp, and votes of every other type are keyed by vote id. addVotePushEvent
 * routes each vote of a parser result into one of these maps, and addPlaybackInfos does the same
 * from raw protobuf payloads. checkVoteInfo and adjustVotes inspect the id map through
 * getVoteByType to find votes that lack a type 1, 2 or 4 entry.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VotePushEventCheck {
    private static final String TAG = "VotePushEventCheck";
    protected HashMap<Integer, ArrayList<PlayBackVoteInfo>> votesById;  // 所有非时间戳投票数据
    protected HashMap<Long, ArrayList<PlayBackVoteInfo>> votesByTimestamp;  // 所有时间戳（排行）投票数据
    private AnnexProvider annexProvider;
    private boolean missingType1 = false;   // 缺少类型1的投票
    private boolean missingType2Or4 = false;   // 缺少类型2或者4的投票
    private ArrayList<Integer> filteredVoteIds;  // 缺失字段的投票

    /**
     * The maps are stored by reference, so votes added here are seen by whoever passed them in.
     */
    public VotePushEventCheck(HashMap<Integer, ArrayList<PlayBackVoteInfo>> allVotes,
                              HashMap<Long, ArrayList<PlayBackVoteInfo>> weekRankVotes,
                              AnnexProvider annexProvider) {
        this.votesById = allVotes;
        this.votesByTimestamp = weekRankVotes;
        this.annexProvider = annexProvider;
        filteredVoteIds = new ArrayList<>();
    }

    /**
     * A null result or a null vote list is ignored.
     */
    public void addVotePushEvent(VotePushParser.VotePushResult result) {
        if (result == null || result.votes == null) {
            return;
        }

        for (int i = 0; i < result.votes.size(); i++) {
            PlayBackVoteInfo info = result.votes.get(i);
            if (info.getType() == 3) {
                addTimestampVote(info);
            } else {
                addVote(info.getVoteId(), info);
            }
        }
    }

    /**
     * Both flags are cleared at the start and whenever a filtered id is met; otherwise they are
     * only ever set to true during the scan. With addFilter true, an id found lacking a type is
     * logged and appended to filteredVoteIds, so later scans skip it.
     */
    private void checkVoteInfo(boolean addFilter) {
        missingType1 = false;
        missingType2Or4 = false;
        for (Integer voteId : votesById.keySet()) {
            if (filteredVoteIds.contains(voteId)) {
                missingType1 = false;
                missingType2Or4 = false;
                continue;
            }

            PlayBackVoteInfo voteInfo = getVoteByType(voteId, 1);
            if (voteInfo == null) {
                missingType1 = true;
            }
            voteInfo = getVoteByType(voteId, 2);
            if (voteInfo == null) {
                missingType2Or4 = true;
            }
            voteInfo = getVoteByType(voteId, 4);
            if (voteInfo == null) {
                missingType2Or4 = true;
            }

            if (!missingType1 && !missingType2Or4) {
                continue;
            }

            if (addFilter) {
                LogUtils.e("VotePushEventCheck", "checkVoteInfo error filter" + voteId);
                filteredVoteIds.add(voteId);
            }
        }
    }

    /**
     * Decodes each entry's voteData into a MsgBody, stamps the vote with the entry's
     * relativeTimestamp and routes it as addVotePushEvent does. A null list is ignored and null
     * entries are skipped. A payload that fails to parse is printed and dropped, and the loop goes
     * on.
     */
    private void addPlaybackInfos(List<PlaybackInfoMgr.PlaybackInfo> infoList) {
        if (infoList == null) {
            return;
        }

        for (int i = 0; i < infoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = infoList.get(i);
            if (playbackInfo == null) {
                continue;
            }
            // A fresh message is needed per entry because mergeFrom merges into whatever fields
            // the message already holds.
            Pblivevotepush.MsgBody tempMessage = new Pblivevotepush.MsgBody();
            try {
                tempMessage.mergeFrom(playbackInfo.voteData);
                PlayBackVoteInfo voteInfo = new PlayBackVoteInfo(tempMessage);
                voteInfo.setCurrentTimeStamp(playbackInfo.relativeTimestamp);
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
     * For a new timestamp, a one-element list is created. For an existing timestamp, the vote is
     * appended only if the list holds an equal entry whose rankingUin differs and none whose
     * rankingUin matches. When there is no equal entry at all, isSame stays 0 and the vote is
     * dropped.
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
            int isSame = 0;
            ArrayList<PlayBackVoteInfo> list = votesByTimestamp.get(timeStamp);
            if (list != null) {
                // For example, if the list holds A with uin 5, an equal vote with uin 9 gives
                // isSame 1 and is appended, while one with uin 5 gives 2 and is skipped.
                for (PlayBackVoteInfo voteInfo : list) {
                    if (info.equals(voteInfo)) {
                        if (info.getRankingUin() == voteInfo.getRankingUin()) {
                            isSame = 2;
                            break;
                        } else {
                            isSame = 1;
                        }
                    }
                }

                if (isSame == 1) {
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
     * Stamps the vote with voteId and appends it unless an equal entry is already in that id's
     * list.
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
            Log.e(TAG, "add vote:" + info.voteId + "type" + info.type);
        }
    }

    // 调整数据：缺少类型1或不足两条的投票置空；缺少类型4时由类型2复制出一条类型4，缺少类型2则置空
    protected void adjustVotes() {
        // Replacing the value of an existing key is not a structural change, so these puts during
        // keySet iteration raise no ConcurrentModificationException.
        for (Integer voteId : votesById.keySet()) {
            PlayBackVoteInfo startInfo = getVoteByType(voteId, 1);
            if (startInfo == null) {
                votesById.put(voteId, null);
                continue;
            }

            // Since type 1 exists, a size below 2 means the vote holds only that entry.
            if (votesById.get(voteId) == null || votesById.get(voteId).size() < 2) {
                votesById.put(voteId, null);
                continue;
            }

            if (votesById.get(voteId).size() >= 2) {
                PlayBackVoteInfo realEndInfo = getVoteByType(voteId, 4);
                if (realEndInfo == null) {
                    PlayBackVoteInfo endInfo = getVoteByType(voteId, 2);
                    if (endInfo == null) {
                        votesById.put(voteId, null);
                        continue;
                    }

                    // The copy of the type 2 entry becomes type 4 one unit later, so a type 2 at
                    // 300 yields a type 4 at 301.
                    PlayBackVoteInfo newInfo = new PlayBackVoteInfo(endInfo);
                    newInfo.setCurrentTimeStamp(newInfo.getCurrentTimeStamp() + 1);
                    ArrayList<PlayBackVoteInfo> curList = votesById.get(voteId);
                    if (curList == null) {
                        curList = new ArrayList<>();
                    }
                    newInfo.type = 4;
                    curList.add(newInfo);
                    votesById.put(voteId, curList);
                    Log.e(TAG, "add vote:" + voteId);
                }

                getVoteByType(voteId, 2);
            }
        }
    }

    /**
     * Returns the first entry of the given type in insertion order. It returns null when the map,
     * the id or its list is absent, and callers read null as the type being missing.
     */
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
}
