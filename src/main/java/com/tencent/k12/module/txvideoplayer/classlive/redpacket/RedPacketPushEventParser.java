/*
 * Loads red packet push messages for a playback time and, when events there are incomplete, pulls
 * extra push lists from neighbouring segments through a MultiAnnexProvider. addRedPushEvent
 * indexes each loaded list into eventsById and marqueesById, runs checkEvents between loads to
 * decide whether more lists are needed, and records every list it loaded in a RedPacketPushBatch.
 * RedPacketPushEventCheck takes that batch and indexes the same lists in the same order. The maps
 * are cleared only when a call reaches its final check, while filteredIds keeps ids across calls.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析各章Push事件
 */
public class RedPacketPushEventParser {
    /**
     * Tag for this class's debug logs.
     */
    private static final String TAG = "RedPacketPushEventParse";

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


    private HashMap<Integer, PlaybackMarqueeInfo> marqueesById = new HashMap<>();

    private HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit> creditsById = new HashMap<>();
    private AnnexProvider annexProvider;

    /**
     * Set by checkEvents and read by addRedPushEvent to decide which segment lists to load.
     */
    private boolean missingBegin = false;
    private boolean missingEnd = false;
    /**
     * Never cleared, so ids filtered in one call stay skipped in later calls.
     */
    private ArrayList<Integer> filteredIds;

    public RedPacketPushEventParser(AnnexProvider provider) {
        // Maps are created here before loadPlaybackSpec writes rank and credit entries into them.
        eventsById = new HashMap<>();
        userInfosByCredit = new HashMap<>();
        marqueesById = new HashMap<>();
        creditsById = new HashMap<>();

        annexProvider = provider;
        filteredIds = new ArrayList<>();
        loadPlaybackSpec();
    }

    //加载回放Push数据，缺少事件时再加载前后章节的数据
    public RedPacketPushBatch addRedPushEvent(long timeTick) {
        // A batch with every list null is returned when the provider has no push data for
        // timeTick.
        RedPacketPushBatch batch = new RedPacketPushBatch();

        List<PlaybackInfoMgr.PlaybackInfo> pushList = annexProvider.getRedPushList(timeTick);
        if (pushList == null || pushList.isEmpty()) {
            return batch;
        }

        batch.pushList = pushList;
        indexPushInfos(pushList);
        // First check: missingBegin is true if any indexed id lacks its begin, missingEnd if any
        // lacks an end or close.
        checkEvents(false);
        if (missingBegin) {
            // Each loader indexes its list immediately, so the next check sees it, and the list is
            // kept in the batch; a null result means that segment had nothing to add.
            batch.beginEvents = loadPreRedPacketPush(timeTick, 1);
        }
        if (missingEnd) {
            batch.beginUsers = loadNextRedPacketPush(timeTick, 1);
        }

        // Nothing missing: the batch holds only pushList and the maps are left filled.
        if ((!missingEnd && !missingBegin)) {
            return batch;
        }
        // The second pair of loads, with cmd 2, runs only for a gap left after the first pair.
        checkEvents(false);
        if (missingBegin) {
            batch.endEvents = loadPreRedPacketPush(timeTick, 2);
        }
        if (missingEnd) {
            batch.endUsers = loadNextRedPacketPush(timeTick, 2);
        }
        // Ids still incomplete join filteredIds, so in later calls they no longer set the flags
        // that trigger segment loads.
        checkEvents(true);

        // This also drops the rank and credit entries loadPlaybackSpec added in the constructor;
        // the caller keeps only the batch.
        eventsById.clear();
        userInfosByCredit.clear();
        marqueesById.clear();
        creditsById.clear();

        return batch;
    }

    //解析Push数据并建立索引
    private void indexPushInfos(List<PlaybackInfoMgr.PlaybackInfo> pushInfoList) {
        // Both loaders return before reaching this when their list is null or empty, and
        // addRedPushEvent checks pushList, so the list is never null here.
        for (int i = 0; i < pushInfoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo pushInfo = pushInfoList.get(i);
            byte[] body = pushInfo.redData;
            if (body == null) {
                continue;
            }
            PbRedEnvelopePush.RedEnvelopePushMsgBody playbackBody = new PbRedEnvelopePush.RedEnvelopePushMsgBody();

            try {
                // A body that fails to parse is printed and skipped.
                playbackBody.mergeFrom(body);
                // Subcmds 1, 2 and 4 become events; anything else goes to parseUserInfo, which
                // accepts only subcmd 3.
                RedPacketEventInfo info = parseEventInfo(playbackBody);
                if (info != null) {
                    info.timeStampS = pushInfo.relativeTimestamp;
                    int redId = info.redId;
                    if (eventsById.containsKey(redId)) {
                        ArrayList<RedPacketEventInfo> list = eventsById.get(redId);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // contains uses RedPacketEventInfo.equals to avoid adding an event equal
                        // to one already held for this id.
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
                        // Result entries are keyed by the red packet id held in userStatus, with
                        // no duplicate check.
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
        // An id needs a begin (1), end (2) and close (4) event. The flags are reset for each id
        // only in the filtering check, and filtered ids are skipped.
        missingBegin = false;
        missingEnd = false;
        for (Integer id : eventsById.keySet()) {
            if (filteredIds.contains(id)) {
                // A skipped id cannot set missingBegin or missingEnd, so it never triggers another
                // segment load.
                LogUtils.d(TAG, "contains %s", id);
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
                filteredIds.add(id);
            }
        }

    }


    private List<PlaybackInfoMgr.PlaybackInfo> loadPreRedPacketPush(long timeTick, int cmd) {
        LogUtils.d(TAG, "loadPreRedPacketPush");

        // The cast requires annexProvider to be a MultiAnnexProvider; any other provider throws
        // ClassCastException here.
        PlaybackInfoMgr.PlaybackBody body = ((MultiAnnexProvider) annexProvider).getPreSegPlaybackBody(timeTick, cmd);
        if (body == null) {
            return null;
        }
        // Only msgType4Infos is used; a null or empty list returns null, leaving the batch field
        // null.
        List<PlaybackInfoMgr.PlaybackInfo> pushList = body.msgType4Infos;
        if (pushList == null || pushList.isEmpty()) {
            return null;
        }
        indexPushInfos(pushList);
        return pushList;
    }

    private List<PlaybackInfoMgr.PlaybackInfo> loadNextRedPacketPush(long timeTick, int cmd) {
        LogUtils.d(TAG, "loadNextRedPacketPush");

        // Same cast requirement as loadPreRedPacketPush, using getNextSegPlaybackBody.
        PlaybackInfoMgr.PlaybackBody body = ((MultiAnnexProvider) annexProvider).getNextSegPlaybackBody(timeTick, cmd);
        if (body == null) {
            return null;
        }
        List<PlaybackInfoMgr.PlaybackInfo> pushList = body.msgType4Infos;
        if (pushList == null || pushList.isEmpty()) {
            return null;
        }
        indexPushInfos(pushList);
        return pushList;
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
                // The end event copies redType only if the begin of the same id was indexed before
                // it; otherwise redType keeps its default.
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
            // Only subcmd 3 yields a result; its red packet id is stored in userStatus.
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
                    // Keeps the first credit entry whose uin, as a decimal string, equals the
                    // current account id.
                    if (TextUtils.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), String.valueOf(userCredit.uin))) {
                        creditsById.put(info.redId, userCredit);
                        break;
                    }
                }
            }
        }
    }

    private void fillMissingEvents() {

        for (Integer id : eventsById.keySet()) {
            if (findEvent(id, 1) == null) {
                //无开始事件无法修复
                eventsById.put(id, null);
                continue;

            }
            if (eventsById.get(id) == null || eventsById.get(id).size() < 2) {
                eventsById.put(id, null);
                continue;
            }
            if (eventsById.get(id).size() >= 2) {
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
     * its list is null.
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

    /**
     * Lists loaded by one addRedPushEvent call, kept so RedPacketPushEventCheck can index the same
     * data in the same order; each field other than pushList stays null unless its load ran and
     * found data.
     */
    class RedPacketPushBatch {
        List<PlaybackInfoMgr.PlaybackInfo> pushList;

        /**
         * beginEvents and endEvents come from getPreSegPlaybackBody with cmd 1 and 2; beginUsers
         * and endUsers come from getNextSegPlaybackBody with cmd 1 and 2.
         */
        List<PlaybackInfoMgr.PlaybackInfo> beginEvents;
        List<PlaybackInfoMgr.PlaybackInfo> beginUsers;
        List<PlaybackInfoMgr.PlaybackInfo> endEvents;
        List<PlaybackInfoMgr.PlaybackInfo> endUsers;
    }
}
