/*
 * Rebuilds the red packet event index from a RedPacketPushEventParser.RedPacketPushBatch that the
 * parser already loaded, so no segment data is fetched here. The constructor keeps the caller's
 * four maps and fills the rank and credit maps from the playback spec; addRedPushEvent then parses
 * push messages into the event and marquee maps. Each extra batch list is indexed only while
 * checkEvents still reports a missing begin or end, in the same order the parser used to fill the
 * batch. After fillMissingEvents adds synthetic end or close events, ids that are still incomplete
 * go into filteredIds, which lasts as long as this object.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketPushEventCheck {


    private static final String TAG = "RedPacketPushEventCheck";
    /**
     * 回放附加的红包信息
     */
    private PlaybackInfoMgr.RedPacketExtraInfo playbackExtra = null;
    /**
     * 一个session的红包事件集合
     */
    private HashMap<Integer, ArrayList<RedPacketEventInfo>> eventsById = new HashMap<>();
    /**
     * 一个session的用户排名事件集合
     */
    private HashMap<Long, ArrayList<RedPacketUserInfo>> userInfosByCredit = new HashMap<>();


    /**
     * Result (subcmd 3) entries grouped by the red packet id that parseUserInfo stores in
     * userStatus.
     */
    private HashMap<Integer, PlaybackMarqueeInfo> marqueesById = new HashMap<>();

    /**
     * Holds only the current account's credit entry for each red packet id, filled by
     * loadPlaybackSpec.
     */
    private HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit> creditsById = new HashMap<>();
    private AnnexProvider annexProvider;

    /**
     * Set by checkEvents and read by addRedPushEvent to decide which batch lists to index next.
     */
    private boolean missingBegin = false;
    private boolean missingEnd = false;
    /**
     * Ids found incomplete by a filtering check; every later checkEvents call skips them.
     */
    private ArrayList<Integer> filteredIds;

    public RedPacketPushEventCheck(HashMap<Integer, ArrayList<RedPacketEventInfo>> eventsById, HashMap<Long, ArrayList<RedPacketUserInfo>> userInfosByCredit,
                                   HashMap<Integer, PlaybackMarqueeInfo> marqueesById, HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit> creditsById, AnnexProvider annexProvider) {
        // The maps are stored by reference, so every entry added by this object is visible to the
        // caller that passed them in.
        this.eventsById = eventsById;
        this.userInfosByCredit = userInfosByCredit;
        this.marqueesById = marqueesById;
        this.creditsById = creditsById;
        this.annexProvider = annexProvider;
        filteredIds = new ArrayList<>();
        // Runs last because it needs annexProvider and userInfosByCredit already assigned.
        loadPlaybackSpec();
    }

    //按批次的Push数据建立红包事件索引，缺少事件时使用前后章节的数据
    public void addRedPushEvent(RedPacketPushEventParser.RedPacketPushBatch batch) {


        // An empty batch means the parser found no push data at that tick, so nothing is indexed
        // and no id is filtered.
        if (batch.pushList == null || batch.pushList.isEmpty()) {
            return;
        }

        indexPushInfos(batch.pushList);
        // Non-filtering check: a flag becomes true if any indexed id lacks its begin, or its end
        // or close.
        checkEvents(false);
        if (missingBegin) {
            // A batch list is non-null only if the parser loaded it in the same pass, so indexing
            // here reproduces the parser's state; a null list is ignored by indexPushInfos.
            indexPushInfos(batch.beginEvents);
        }
        if (missingEnd) {
            indexPushInfos(batch.beginUsers);
        }

        // Both flags false means every indexed id already has all three events and no repair is
        // needed.
        if ((!missingEnd && !missingBegin)) {
            return;
        }
        // Recheck so the second pair of lists is indexed only if a gap remains after the first
        // pair.
        checkEvents(false);
        if (missingBegin) {
            indexPushInfos(batch.endEvents);
        }
        if (missingEnd) {
            indexPushInfos(batch.endUsers);
        }
        //尝试修复事件数据
        fillMissingEvents();
        // Filtering check: each id still lacking an event, including ids whose list
        // fillMissingEvents set to null, is added to filteredIds.
        checkEvents(true);
    }

    //解析Push数据并建立索引
    private void indexPushInfos(List<PlaybackInfoMgr.PlaybackInfo> pushInfoList) {
        // A batch field is null when the parser did not load that list.
        if (pushInfoList == null) {
            return;
        }

        for (int i = 0; i < pushInfoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo pushInfo = pushInfoList.get(i);
            byte[] body = pushInfo.redData;
            if (body == null) {
                continue;
            }
            PbRedEnvelopePush.RedEnvelopePushMsgBody playbackBody = new PbRedEnvelopePush.RedEnvelopePushMsgBody();

            try {
                // A body that fails to parse is printed and skipped; the rest of the list is still
                // indexed.
                playbackBody.mergeFrom(body);
                // parseEventInfo returns non-null only for subcmds 1, 2 and 4; any other body
                // falls through to parseUserInfo, which accepts only subcmd 3.
                RedPacketEventInfo info = parseEventInfo(playbackBody);
                if (info != null) {
                    // The event time is the push's relativeTimestamp; fillMissingEvents later
                    // derives synthetic times from it.
                    info.timeStampS = pushInfo.relativeTimestamp;
                    int redId = info.redId;
                    if (eventsById.containsKey(redId)) {
                        ArrayList<RedPacketEventInfo> list = eventsById.get(redId);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // contains uses RedPacketEventInfo.equals, so an event equal to one
                        // already held for this id is not added again.
                        if (!list.contains(info)) {
                            list.add(info);
                        }
                        eventsById.put(redId, list);
                    } else {
                        ArrayList<RedPacketEventInfo> list = new ArrayList<>();
                        list.add(info);
                        eventsById.put(redId, list);
                    }
                } else {
                    RedPacketUserInfo info1 = parseUserInfo(playbackBody);
                    if (info1 != null) {
                        info1.time = pushInfo.relativeTimestamp;
                        // Result entries are keyed by the red packet id held in userStatus and,
                        // unlike events, are added without a duplicate check.
                        if (marqueesById.containsKey(info1.userStatus)) {

                            PlaybackMarqueeInfo playbackMarqueeInfo = marqueesById.get(info1.userStatus);
                            if (playbackMarqueeInfo == null) {
                                playbackMarqueeInfo = new PlaybackMarqueeInfo();
                                playbackMarqueeInfo.add(info1);
                                marqueesById.put(info1.userStatus, playbackMarqueeInfo);
                            } else {
                                playbackMarqueeInfo.add(info1);
                            }

                        } else {
                            PlaybackMarqueeInfo playbackMarqueeInfo = new PlaybackMarqueeInfo();
                            playbackMarqueeInfo.add(info1);
                            marqueesById.put(info1.userStatus, playbackMarqueeInfo);
                        }
                    }
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }

    //检查数据是否完整
    private void checkEvents(boolean checkFilter) {
        // An id is complete only with a begin (1), end (2) and close (4) event. The flags are
        // reset for each id only in the filtering check, and filtered ids are skipped.
        missingBegin = false;
        missingEnd = false;
        for (Integer id : eventsById.keySet()) {
            if (filteredIds.contains(id)) {
                continue;
            }
            if (checkFilter) {
                missingBegin = false;
                missingEnd = false;
            }

            if (findEvent(id, 1) == null) {
                missingBegin = true;
            }
            if (findEvent(id, 4) == null) {
                missingEnd = true;
            }
            if (findEvent(id, 2) == null) {
                missingEnd = true;
            }
            if (checkFilter && (missingBegin || missingEnd)) {
                LogUtils.e(TAG, "checkRedPacketEventData error filter" + id);
                filteredIds.add(id);
            }
        }

    }

    private RedPacketEventInfo parseEventInfo(PbRedEnvelopePush.RedEnvelopePushMsgBody playbackBody) {
        if (playbackBody == null) {
            return null;
        }

        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redCmd = playbackBody.subcmd.get();
        switch (info.redCmd) {
            case 1:
                PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin body = playbackBody.subcmd0x1_redenvelope_begin.get();
                info.redId = body.redenvelope_id.get();
                info.termId = body.term_id.get();
                info.teacherUin = body.teacher_uin.get();
                info.teacherName = body.teacher_name.get();
                info.redType = body.redenvelope_type.get();
                break;
            case 2:
                info.redId = playbackBody.subcmd0x2_redenvelope_end.redenvelope_id.get();
                info.termId = playbackBody.subcmd0x2_redenvelope_end.term_id.get();
                // The end event takes redType from the begin event of the same id only if that
                // begin was indexed earlier; otherwise redType keeps its default.
                RedPacketEventInfo eventInfo = findEvent(info.redId, 1);
                if (eventInfo != null) {
                    info.redType = eventInfo.redType;
                }
                break;
            case 4:
                info.redId = playbackBody.subcmd0x4_redenvelope_close.redenvelope_id.get();
                info.termId = playbackBody.subcmd0x4_redenvelope_close.term_id.get();
                break;
            default:
                return null;
        }

        return info;
    }

    private RedPacketUserInfo parseUserInfo(PbRedEnvelopePush.RedEnvelopePushMsgBody playbackBody) {
        if (playbackBody == null) {
            return null;
        }

        RedPacketUserInfo info = new RedPacketUserInfo();
        int cmd = playbackBody.subcmd.get();
        switch (cmd) {
            // Only subcmd 3 yields a result; its red packet id goes into userStatus, which
            // indexPushInfos uses as the marquee key.
            case 3: {
                PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult body = playbackBody.subcmd0x3_redenvelope_result.get();
                int redid = body.redenvelope_id.get();
                body.term_id.get();
                info.userStatus = redid;
                info.uin = body.ranking_info.uin.get();
                info.nickName = body.ranking_info.nickname.get();
                info.classNum = body.ranking_info.classno.get();
                info.amount = body.ranking_info.amount.get();
                info.rankingOrder = body.ranking_info.ranking.get();
                info.faceUrl = body.ranking_info.img_url.get();
                return info;
            }
        }

        return null;
    }

    private void loadPlaybackSpec() {
        // getPlaybackSpecInfo() is dereferenced without a check, so the provider must return a
        // spec object.
        playbackExtra = annexProvider.getPlaybackSpecInfo().redPacketExtraInfo;
        if (playbackExtra == null) {
            return;
        }
        if (playbackExtra.redPacketCreditList == null) {
            return;
        }

        for (int i = 0; i < playbackExtra.redPacketCreditList.size(); i++) {
            PlaybackInfoMgr.RedPacketCreditInfo info = playbackExtra.redPacketCreditList.get(i);
            if (info == null) {
                continue;
            }

            // Rank entries are appended in list order under the credit's redId.
            for (int j = 0; j < info.userRankDetails.size(); j++) {
                RedPacketUserInfo userInfo = info.userRankDetails.get(j);
                if (userInfosByCredit.containsKey(info.redId)) {
                    ArrayList<RedPacketUserInfo> list = userInfosByCredit.get(info.redId);
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(userInfo);
                        userInfosByCredit.put(info.redId, list);
                    } else {
                        list.add(userInfo);
                    }
                } else {
                    ArrayList<RedPacketUserInfo> list = new ArrayList<>();
                    list.add(userInfo);
                    userInfosByCredit.put(info.redId, list);
                }
            }

            for (int j = 0; j < info.userCreditDetails.size(); j++) {
                PlaybackInfoMgr.RedPacketUserCredit userCredit = info.userCreditDetails.get(j);
                if (userCredit != null) {
                    // The uin is compared as a decimal string with the current account id, and the
                    // break keeps only the first match for this red packet.
                    if (TextUtils.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), String.valueOf(userCredit.uin))) {
                        creditsById.put(info.redId, userCredit);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Repairs each id that has a begin and at least one other event by synthesising the missing
     * end or close; ids it cannot repair get a null list, which findEvent treats as having no
     * events.
     */
    private void fillMissingEvents() {

        // put only replaces values of keys already in the map, which is not a structural change,
        // so iterating keySet here does not throw ConcurrentModificationException.
        for (Integer id : eventsById.keySet()) {
            if (findEvent(id, 1) == null) {
                //无开始事件无法修复
                eventsById.put(id, null);
                continue;

            }
            // A begin event alone, a list of size 1, cannot be repaired.
            if (eventsById.get(id) == null || eventsById.get(id).size() < 2) {
                eventsById.put(id, null);
                continue;
            }
            if (eventsById.get(id).size() >= 2) {
                // Example: begin at 100 and end at 118 with no close; a copy of the end event
                // becomes the close at 120.
                if (findEvent(id, 4) == null) {
                    RedPacketEventInfo info = findEvent(id, 2);
                    if (info == null) {
                        eventsById.put(id, null);
                        continue;
                    }
                    RedPacketEventInfo closeEvent = new RedPacketEventInfo(info);
                    closeEvent.timeStampS = info.timeStampS + 2L;
                    closeEvent.redCmd = 4;
                    ArrayList<RedPacketEventInfo> list = eventsById.get(id);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(closeEvent);
                    eventsById.put(id, list);
                    continue;

                }
                // Example: begin at 100 and close at 130 with no end; a copy of the begin event,
                // keeping its teacher and type fields, becomes the end at 128.
                if (findEvent(id, 2) == null) {
                    RedPacketEventInfo beginInfo = findEvent(id, 1);
                    RedPacketEventInfo closeeInfo = findEvent(id, 4);
                    if (beginInfo == null) {
                        continue;
                    }
                    if (closeeInfo == null) {
                        continue;
                    }
                    RedPacketEventInfo endEvent = new RedPacketEventInfo(beginInfo);
                    endEvent.timeStampS = closeeInfo.timeStampS - 2L;
                    endEvent.redCmd = 2;
                    ArrayList<RedPacketEventInfo> list = eventsById.get(id);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(endEvent);
                    eventsById.put(id, list);
                    continue;
                }


            }
        }

    }

    /**
     * Returns the first event of this id whose redCmd equals cmd, or null when the id is absent or
     * its list was set to null.
     */
    private RedPacketEventInfo findEvent(int redId, int cmd) {
        if (eventsById == null) {
            return null;
        }
        if (!eventsById.containsKey(redId)) {
            return null;
        }
        RedPacketEventInfo event;
        ArrayList<RedPacketEventInfo> eventInfos = eventsById.get(redId);
        if (eventInfos == null) {
            return null;
        }
        for (int i = 0; i < eventInfos.size(); i++) {

            event = eventInfos.get(i);
            if (event.redCmd == cmd) {
                return event;
            }
        }
        return null;
    }
}
