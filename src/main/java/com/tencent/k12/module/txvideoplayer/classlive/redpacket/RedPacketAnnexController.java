/*
 * Turns a playback's recorded red packet push messages into per-packet event lists, marquee
 * entries, rankings and the current user's credits. As the playback position moves, it decides
 * which phase of which packet to show and reports it to the red packet event center. onInit parses
 * the raw playback entries, then adds ranking and credit data, then repairs incomplete event
 * lists, in that order. findRedEvent compares a position in seconds with each packet's begin, end
 * and close times, and uses the grab records written when a packet is hidden. The build factory
 * picks a subclass by provider type; the multi-provider one reacts to progress and stop.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.BaseAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The subCmd constants match the subcmd field of the push message body for the begin, end, result
 * and close commands, and they also serve as the redCmd values stored in event infos.
 */
public abstract class RedPacketAnnexController extends BaseAnnexController implements RedPacketEventCenter.IRedPacketCommitListener, RedPacketEventCenter.IRedPacketHideListener, IAnnexController {
    protected final static String logTag = "RedPacketController";
    protected final static String checkAnnexTag = "CheckAnnex";
    protected static final int subCmdBegin = 1;
    protected static final int subCmdEnd = 2;
    protected static final int subCmdResult = 3;
    protected static final int subCmdClose = 4;
    protected List<PlaybackInfoMgr.PlaybackInfo> playbackInfoList = null;
    protected PlaybackInfoMgr.RedPacketExtraInfo extraInfo = null;
    /**
     * Maps a packet id to its begin, end and close events. After completeEvents, a key whose list
     * could not be made complete maps to null, and every reader here skips null lists.
     */
    protected HashMap<Integer, ArrayList<RedPacketEventInfo>> eventMap = new HashMap<Integer, ArrayList<RedPacketEventInfo>>();
    /**
     * Maps a packet id, held as Long, to its ranking users from the extra info. Lookups must use a
     * long key, because an Integer key never equals a Long one.
     */
    protected HashMap<Long, ArrayList<RedPacketUserInfo>> rankingMap = new HashMap<Long, ArrayList<RedPacketUserInfo>>();
    /**
     * Maps a packet id to its marquee data built from result messages. The key is the userStatus
     * that parseUser fills with the packet id.
     */
    protected HashMap<Integer, PlaybackMarqueeInfo> marqueeMap = new HashMap<Integer, PlaybackMarqueeInfo>();
    /**
     * Maps a packet id to the playback time at which the user hid that packet.
     * removeGrabRecordsExcept trims it to the packet currently being shown.
     */
    protected HashMap<Integer, PlaybackGrabRedPacketRecord> grabRecordMap = new HashMap<Integer, PlaybackGrabRedPacketRecord>();
    /**
     * Maps a packet id to the current user's own credit entry, with at most one entry per packet.
     */
    protected HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit> creditMap = new HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit>();
    protected AnnexProvider provider;
    protected boolean enabled = true;
    /**
     * Offset taken from the provider once, added to player seconds when grab times and the stop
     * position are computed.
     */
    protected int timeOffset;
    protected boolean playing;
    protected RedPacketEventInfo currentEvent = null;
    protected boolean ready = true;
    protected Boolean stateLock = true;
    protected Boolean pendingState = true;

    /**
     * The maps are replaced with fresh instances here, so a subclass must read them after super()
     * returns, as the multi controller does when it hands them to its event check.
     */
    protected RedPacketAnnexController(AnnexProvider provider) {
        this.provider = provider;
        timeOffset = this.provider.getTimeOffset();
        playbackInfoList = new ArrayList<>();
        eventMap = new HashMap<>();
        rankingMap = new HashMap<>();
        marqueeMap = new HashMap<>();
        grabRecordMap = new HashMap<>();
        creditMap = new HashMap<>();
        // Registers with the event center singleton; destroy unregisters both listeners.
        RedPacketEventCenter.getInstance().registerCommitEvent(this);
        RedPacketEventCenter.getInstance().registerHideEvent(this);
    }

    /**
     * Returns null for a provider of any other type, so callers must check the result.
     */
    public static RedPacketAnnexController build(AnnexProvider provider) {
        if (provider instanceof SingleAnnexProvider) {
            return new RedPacketSingleAnnexController(provider);
        } else if (provider instanceof MultiAnnexProvider) {
            return new RedPacketMultiAnnexController(provider);
        } else {
            return null;
        }
    }

    /**
     * Order matters: messages must be parsed into eventMap before completeEvents can inspect each
     * packet's list. buildRankingAndCredits does nothing while extraInfo is still null.
     */
    protected void onInit() {
        unregisterPlayerListener();
        buildRankingAndCredits();
        completeEvents();
        return;
    }

    public void destroy() {
        RedPacketEventCenter.getInstance().unRegisterCommitEvent(this);
        RedPacketEventCenter.getInstance().unRegisterHideEvent(this);
        return;
    }

    /**
     * Walks playbackInfoList in order and decodes each entry's redData as a push message body.
     * Begin, end and close messages go under eventMap by packet id, and result messages go under
     * marqueeMap. Because parseEvent looks up an already stored begin event for an end message,
     * list order decides whether end events get their type.
     */
    protected void unregisterPlayerListener() {
        if (playbackInfoList == null || playbackInfoList.isEmpty()) {
            LogUtils.i(logTag, "redpushlist is null");
            return;
        }

        if (eventMap == null) {
            eventMap = new HashMap<>();
        }

        for (int i = 0; i < playbackInfoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoList.get(i);
            byte[] data = playbackInfo.redData;
            if (data == null) {
                continue;
            }

            PbRedEnvelopePush.RedEnvelopePushMsgBody redPkgPush = new PbRedEnvelopePush.RedEnvelopePushMsgBody();
            try {
                // A malformed entry is printed as a stack trace and skipped, so one bad message
                // does not stop the rest.
                redPkgPush.mergeFrom(data);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
                continue;
            }
            // parseEvent returns null for a result message, so the else branch handles grab
            // results.
            RedPacketEventInfo event = parseEvent(redPkgPush);
            if (event != null) {
                // The entry's relative timestamp becomes the event time that findRedEvent compares
                // with the position.
                event.timeStampS = playbackInfo.relativeTimestamp;
                int redId = event.redId;
                if (eventMap.containsKey(redId)) {
                    ArrayList<RedPacketEventInfo> infoList = eventMap.get(redId);
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                        infoList.add(event);
                    } else {
                        infoList.add(event);
                    }
                    eventMap.put(redId, infoList);
                } else {
                    ArrayList<RedPacketEventInfo> infoList = new ArrayList<>();
                    infoList.add(event);
                    eventMap.put(redId, infoList);
                }
            } else {
                RedPacketUserInfo userInfo = parseUser(redPkgPush);
                if (userInfo != null) {
                    userInfo.time = playbackInfo.relativeTimestamp;
                    if (marqueeMap.containsKey(userInfo.userStatus)) {
                        PlaybackMarqueeInfo marqueeInfo = marqueeMap.get(userInfo.userStatus);
                        if (marqueeInfo == null) {
                            marqueeInfo = new PlaybackMarqueeInfo();
                            marqueeInfo.add(userInfo);
                            marqueeMap.put(userInfo.userStatus, marqueeInfo);
                        } else {
                            marqueeInfo.add(userInfo);
                        }
                    } else {
                        PlaybackMarqueeInfo marqueeInfo = new PlaybackMarqueeInfo();
                        marqueeInfo.add(userInfo);
                        marqueeMap.put(userInfo.userStatus, marqueeInfo);
                    }
                }
            }
        }
    }

    /**
     * Copies the packet fields for begin, end and close commands. An end message carries no type,
     * so it borrows redType from the begin event already stored for that id, if any. An unknown
     * command returns an info with only redCmd set here.
     */
    protected RedPacketEventInfo parseEvent(PbRedEnvelopePush.RedEnvelopePushMsgBody data) {
        if (data == null) {
            return null;
        }

        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redCmd = data.subcmd.get();
        switch (info.redCmd) {
            case subCmdBegin:
                PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin subCmd0x1 = data.subcmd0x1_redenvelope_begin.get();
                info.redId = subCmd0x1.redenvelope_id.get();
                info.termId = subCmd0x1.term_id.get();
                info.teacherUin = subCmd0x1.teacher_uin.get();
                info.teacherName = subCmd0x1.teacher_name.get();
                info.redType = subCmd0x1.redenvelope_type.get();
                break;
            case subCmdEnd:
                PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd subCmd0x2 = data.subcmd0x2_redenvelope_end;
                info.redId = subCmd0x2.redenvelope_id.get();
                info.termId = subCmd0x2.term_id.get();
                RedPacketEventInfo startEvent = findEventByType(info.redId, subCmdBegin);
                if (startEvent != null) {
                    info.redType = startEvent.redType;
                }
                break;
            case subCmdResult:
                // Result messages are handled by parseUser instead.
                return null;
            case subCmdClose:
                PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose subCmd0x4 = data.subcmd0x4_redenvelope_close;
                info.redId = subCmd0x4.redenvelope_id.get();
                info.termId = subCmd0x4.term_id.get();
                break;
            default:
                break;
        }
        return info;
    }

    /**
     * Builds a user entry only from a result message. The packet id is stored in userStatus so
     * that the caller can group marquee entries by packet.
     */
    protected RedPacketUserInfo parseUser(PbRedEnvelopePush.RedEnvelopePushMsgBody data) {
        if (data == null) {
            return null;
        }

        RedPacketUserInfo userInfo = new RedPacketUserInfo();
        int cmd = data.subcmd.get();
        if (cmd == subCmdResult) {
            PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult subCmd0x3 = data.subcmd0x3_redenvelope_result.get();
            int redId = subCmd0x3.redenvelope_id.get();
            int termId = subCmd0x3.term_id.get();
            userInfo.userStatus = redId;
            userInfo.uin = subCmd0x3.ranking_info.uin.get();
            userInfo.nickName = subCmd0x3.ranking_info.nickname.get();
            userInfo.classNum = subCmd0x3.ranking_info.classno.get();
            userInfo.amount = subCmd0x3.ranking_info.amount.get();
            userInfo.rankingOrder = subCmd0x3.ranking_info.ranking.get();
            userInfo.faceUrl = subCmd0x3.ranking_info.img_url.get();
            return userInfo;
        }

        return null;
    }

    /**
     * For each credit entry, appends its ranking users to rankingMap under its packet id. It then
     * stores the first credit detail whose uin, compared as a string, equals the logged-in account
     * id. Null credit entries and null credit details are skipped.
     */
    protected void buildRankingAndCredits() {
        if (extraInfo == null) return;

        if (extraInfo.redPacketCreditList == null) {
            return;
        }
        for (int i = 0; i < extraInfo.redPacketCreditList.size(); i++) {
            PlaybackInfoMgr.RedPacketCreditInfo creditInfos = extraInfo.redPacketCreditList.get(i);
            if (creditInfos == null) continue;
            for (int j = 0; j < creditInfos.userRankDetails.size(); j++) {
                RedPacketUserInfo userInfo = creditInfos.userRankDetails.get(j);
                if (rankingMap.containsKey(creditInfos.redId)) {
                    ArrayList<RedPacketUserInfo> users = rankingMap.get(creditInfos.redId);
                    if (users == null) {
                        users = new ArrayList<>();
                        users.add(userInfo);
                        rankingMap.put(creditInfos.redId, users);
                    } else {
                        users.add(userInfo);
                    }
                } else {
                    ArrayList<RedPacketUserInfo> users = new ArrayList<>();
                    users.add(userInfo);
                    rankingMap.put(creditInfos.redId, users);
                }
            }
            for (int j = 0; j < creditInfos.userCreditDetails.size(); j++) {
                PlaybackInfoMgr.RedPacketUserCredit credit = creditInfos.userCreditDetails.get(j);
                if (credit == null) continue;
                if (TextUtils.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), String.valueOf(credit.uin))) {
                    creditMap.put(creditInfos.redId, credit);
                    break;
                }
            }
        }
    }

    /**
     * Returns 0 when no credit is stored for the packet, so a user with no entry is reported as
     * having earned nothing.
     */
    protected long getUserCredit(long redId) {
        if (creditMap == null) {
            return 0;
        }

        if (!creditMap.containsKey(redId)) {
            return 0;
        }
        PlaybackInfoMgr.RedPacketUserCredit credit = creditMap.get(redId);
        if (credit == null) {
            return 0;
        }
        return credit.credit;
    }

    /**
     * Returns the first packet, in HashMap key order, whose window contains pos, with 0 standing
     * for any missing time. Example: begin 100, end 130, close 132. At pos 110 with no grab record
     * it returns the begin event; if the user hid the packet at 115 it returns the end event; at
     * pos 131 it returns the end event; at 140 it moves on.
     */
    protected RedPacketEventInfo findRedEvent(float pos) {
        if (eventMap == null || eventMap.isEmpty()) {
            return null;
        }

        for (Integer key : eventMap.keySet()) {
            ArrayList<RedPacketEventInfo> infoList = eventMap.get(key);
            if (infoList == null || infoList.isEmpty()) {
                continue;
            }

            long startTimeStamp = 0;
            long endTimeStamp = 0;
            long closeTimeStamp = 0;
            long grabTimeStamp = 0;
            RedPacketEventInfo startInfo = null;
            RedPacketEventInfo endInfo = null;

            for (int i = 0; i < infoList.size(); i++) {
                RedPacketEventInfo e = infoList.get(i);
                if (e.redCmd == subCmdBegin) {
                    startTimeStamp = e.timeStampS;
                    // getGrabTime gives -1 when there is no record, which fails the grab check
                    // below for any begin time of 0 or more.
                    grabTimeStamp = getGrabTime(e.redId);
                    startInfo = e;
                } else if (e.redCmd == subCmdEnd) {
                    endTimeStamp = e.timeStampS;
                    endInfo = e;
                } else if (e.redCmd == subCmdClose) {
                    closeTimeStamp = e.timeStampS;
                }
            }

            if (pos < startTimeStamp) {
                continue;
            }

            if (startTimeStamp <= pos && pos < endTimeStamp) {//抢红包
                if (startTimeStamp <= grabTimeStamp && grabTimeStamp < endTimeStamp) {//已抢过，不提示
                    if (endInfo != null) {
                        removeGrabRecordsExcept(endInfo.redId);//只保存当前的抢红包
                    }
                    Log.i(logTag, "findRedEvent END1, info:" + endInfo);
                    Log.i(logTag, String.format("start:%d, end:%d, close:%d,  pos:%f", startTimeStamp, endTimeStamp, closeTimeStamp, pos));
                    return endInfo;
                } else { //未抢过提示
                    if (startInfo != null) {
                        removeGrabRecordsExcept(startInfo.redId);//只保存当前的抢红包
                    }
                    Log.i(logTag, "findRedEvent START, info:" + startInfo);
                    Log.i(logTag, String.format("start:%d, end:%d, close:%d,  pos:%f", startTimeStamp, endTimeStamp, closeTimeStamp, pos));
                    return startInfo;
                }
            } else if (endTimeStamp <= pos && pos <= closeTimeStamp) {//未抢结束
                if (endInfo != null) {
                    removeGrabRecordsExcept(endInfo.redId);//只保存当前的抢红包
                }
                Log.i(logTag, "findRedEvent END2, info:" + endInfo);
                Log.i(logTag, String.format("start:%d, end:%d, close:%d,  pos:%f", startTimeStamp, endTimeStamp, closeTimeStamp, pos));
                return endInfo;
            } else if (closeTimeStamp <= 0 && endTimeStamp <= pos && pos <= endTimeStamp + 180) {//未结束消息，延时3分钟
                if (endInfo != null) {
                    removeGrabRecordsExcept(endInfo.redId);//只保存当前的抢红包
                }
                Log.i(logTag, "findRedEvent END3, info:" + endInfo);
                Log.i(logTag, String.format("start:%d, end:%d, close:%d,  pos:%f", startTimeStamp, endTimeStamp, closeTimeStamp, pos));
                return endInfo;
            } else if (pos > closeTimeStamp) {//未抢关闭
                continue;
            }
        }

        Log.i(logTag, "findRedEvent NULL, info:NULL");
        return null;
    }

    /**
     * Keys are collected first and removed afterwards, because removing from grabRecordMap while
     * iterating its keySet would throw ConcurrentModificationException.
     */
    protected void removeGrabRecordsExcept(int redId) {
        ArrayList<Integer> list1 = new ArrayList<>();
        for (Integer i : grabRecordMap.keySet()) {
            if (i != redId) {
                list1.add(i);
            }
        }
        for (Integer j : list1) {
            grabRecordMap.remove(j);
        }
    }

    /**
     * The returned time uses the player-seconds-plus-offset scale set in onRedPacketHide.
     */
    protected long getGrabTime(int redId) {
        //获取抢红包时间
        if (grabRecordMap == null || grabRecordMap.isEmpty()) {
            return -1;
        }

        if (!grabRecordMap.containsKey(redId)) {
            return -1;
        }

        return grabRecordMap.get(redId).grabTimestamp;
    }

    /**
     * Reports a grab start with status 1 and uses the user's stored credit for that packet,
     * narrowed from long to int, as the amount.
     */
    protected void notifyStartGrab(int redId) {
        long credit = getUserCredit(redId);
        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redId = redId;
        info.redStatus = 1;
        info.amount = (int)credit;
        RedPacketEventCenter.getInstance().notifyEvent(8195, info);
    }

    /**
     * Makes each packet's list usable by findRedEvent. A packet without a begin event, or with
     * fewer than two messages, is set to null. Begin plus end with no close gets a close 2 s after
     * the end; begin plus close with no end gets an end 2 s before the close. Example: begin 100,
     * close 135 gives an end at 133. Putting a new value for an existing key is not a structural
     * change, so the keySet loop keeps going.
     */
    protected void completeEvents() {
        for (Integer key : eventMap.keySet()) {//检查回看消息是否完整
            RedPacketEventInfo startInfo = findEventByType(key, subCmdBegin);
            if (startInfo == null) {//无开始消息回看无效
                eventMap.put(key, null);//start info is null, this redenvelope is invalid. not supposed to be encountered
                continue;
            } else {
                if (eventMap.get(key) == null || eventMap.get(key).size() < 2) {
                    eventMap.put(key, null);
                    continue;//回看没有或者不足两条消息
                } else {
                    if (eventMap.get(key).size() >= 2) {//只可能有两条，开始和结束消息。最多三条，开始，结束和关闭消息。
                        RedPacketEventInfo closeInfo = findEventByType(key, subCmdClose);
                        if (closeInfo == null) {
                            RedPacketEventInfo endInfo = findEventByType(key, subCmdEnd);
                            if (endInfo == null) {
                                eventMap.put(key, null);
                                continue;//有两条，不是开始和结束，直接清空消息，这个消息无效
                            } else {//不存在关闭消息，结束消息时间+2s，加入该关闭消息
                                RedPacketEventInfo closeEvent = new RedPacketEventInfo(endInfo);
                                closeEvent.timeStampS = endInfo.timeStampS + 2;
                                closeEvent.redCmd = subCmdClose;

                                ArrayList<RedPacketEventInfo> infoList = eventMap.get(key);
                                infoList.add(closeEvent);
                                eventMap.put(key, infoList);
                            }
                        } else {//只有两条，其中有关闭消息
                            RedPacketEventInfo endInfo = findEventByType(key, subCmdEnd);
                            if (endInfo == null) {//有关闭消息，没有结束消息，关闭消息时间-2s
                                RedPacketEventInfo startInfo1 = findEventByType(key, subCmdBegin);
                                RedPacketEventInfo closeInfo1 = findEventByType(key, subCmdClose);
                                if (startInfo1 == null || closeInfo1 == null) {
                                    continue;
                                }
                                RedPacketEventInfo endEvent = new RedPacketEventInfo(startInfo1);
                                endEvent.timeStampS = closeInfo1.timeStampS - 2;
                                endEvent.redCmd = subCmdEnd;

                                ArrayList<RedPacketEventInfo> infoList = eventMap.get(key);
                                infoList.add(endEvent);
                                eventMap.put(key, infoList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first event with the given command for the packet, or null when the packet is
     * unknown or completeEvents set its list to null.
     */
    protected RedPacketEventInfo findEventByType(int redId, int type) {
        if (eventMap == null) {
            return null;
        }

        if (!eventMap.containsKey(redId)) {
            return null;
        }

        ArrayList<RedPacketEventInfo> list = eventMap.get(redId);
        if (list == null) {
            return null;
        }

        for (RedPacketEventInfo e : list) {
            if (e.redCmd == type) {
                return e;
            }
        }
        return null;
    }

    protected ArrayList<RedPacketUserInfo> getMarqueeUsers(float pos) {
        RedPacketEventInfo info = findRedEvent(pos);

        if (info == null) {
            return null;
        }

        return getMarqueeUsersByTime(pos, info.redId);
    }

    /**
     * Collects marquee users whose time key falls between the floor and ceiling of pos. For
     * example, pos 12.4 matches keys 12 and 13, while pos 12.0 matches only 12.
     */
    protected ArrayList<RedPacketUserInfo> getMarqueeUsersByTime(float pos, int redId) {
        PlaybackMarqueeInfo marqueeInfo = marqueeMap.get(redId);
        if (marqueeInfo == null) {
            return null;
        }

        ArrayList<RedPacketUserInfo> users = new ArrayList<>();
        for (long i : marqueeInfo.timeToMarquee.keySet()) {
            if (i >= Math.floor(pos) && i <= Math.ceil(pos)) {
                users.addAll(marqueeInfo.timeToMarquee.get(i));
            }
        }
        Log.i(logTag, "getMarqueeListByTime, " + users.toString());
        return users;
    }

    /**
     * Unlike the by-time lookup, this gathers every marquee user from the packet's begin time up
     * to pos, so a reset rebuilds the full list. With begin 100 and pos 120.5, keys 100 through
     * 120 are included.
     */
    protected ArrayList<RedPacketUserInfo> getMarqueeUsersByTimeAndId(float pos, int redId) {
        RedPacketEventInfo subInfo = findEventByType(redId, subCmdBegin);
        if (subInfo == null) {
            return null;
        }

        long subStartTime = subInfo.timeStampS;
        PlaybackMarqueeInfo mInfo = marqueeMap.get(redId);
        if (mInfo == null) {
            return null;
        }

        ArrayList<RedPacketUserInfo> users = new ArrayList<>();
        for (long i : mInfo.timeToMarquee.keySet()) {
            if (i >= subStartTime && i <= pos) {
                users.addAll(mInfo.timeToMarquee.get(i));
            }
        }

        Log.i(logTag, "getSubMarqueeListByTimeAndId, " + users.toString());
        return users;
    }

    /**
     * A null info means no packet is active and is reported as a generic close. Begin, end and
     * close each go out under their own event code, and result is not forwarded.
     */
    protected void notifyPlaybackEvent(RedPacketEventInfo info) {
        if (info == null) {
            notifyPlaybackClose();
            return;
        }
        Log.i(logTag, "notifyPlaybackRedEvent, " + info.toString());
        switch (info.redCmd) {
            case subCmdBegin:
                RedPacketEventCenter.getInstance().notifyEvent(4097, info);
                break;
            case subCmdEnd:
                RedPacketEventCenter.getInstance().notifyEvent(4098, info);
                break;
            case subCmdResult:
                break;
            case subCmdClose:
                RedPacketEventCenter.getInstance().notifyEvent(4099, info);
                break;
            default:
                break;
        }
    }

    protected void notifyRanking(int redId) {
        // The cast to long is required because rankingMap has Long keys. An unknown packet sends a
        // null list to the event center.
        ArrayList<RedPacketUserInfo> list = rankingMap.get((long) redId);

        Log.i(logTag, "notifyRanking: " + list);
        RedPacketEventCenter.getInstance().notifyRankingChanged(list);
    }

    protected void notifyMarqueeChange(float pos) {
        // The list is null when no packet is active at pos or the packet has no marquee data, and
        // that null is still passed on.
        ArrayList<RedPacketUserInfo> list = getMarqueeUsers(pos);

        Log.i(logTag, "notifyMarqueeChange: " + list);
        RedPacketEventCenter.getInstance().notifyMarqueeChanged(list);
    }

    protected void notifyMarqueeReset(int redId, float pos) {
        ArrayList<RedPacketUserInfo> list = getMarqueeUsersByTimeAndId(pos, redId);

        Log.i(logTag, "notifyMarqueeReset: " + list);
        RedPacketEventCenter.getInstance().notifyMarqueeReset(list);
    }

    /**
     * Uses redId -1 to signal a close that is not tied to any packet.
     */
    protected void notifyPlaybackClose() {
        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redCmd = subCmdClose;
        info.redId = -1;
        RedPacketEventCenter.getInstance().notifyEvent(4099, info);
    }

    /**
     * Hiding sets enabled back to true, while play and pause both clear it.
     */
    @Override
    protected void onHide() {
        enabled = true;
        synchronized (stateLock) {
            if (stateLock) {
                pendingState = true;
            }
            stateLock = true;
        }
    }

    @Override
    protected void onPlay() {
        enabled = false;
        synchronized (stateLock) {
            if (!stateLock) {
                pendingState = false;
            }
            stateLock = false;
        }
    }

    @Override
    protected void onPause() {
        enabled = false;
    }

    @Override
    public void onStartPacketGrab(RedPacketEventInfo info) {
        if (info == null) {
            return;
        }

        notifyStartGrab(info.redId);
    }

    /**
     * Records when the user hid the packet, in player seconds plus timeOffset, keeping one record
     * per packet id. The progress update at the end lets findRedEvent see the grab and switch from
     * the begin event to the end event at once.
     */
    @Override
    public void onRedPacketHide(RedPacketEventInfo info) {
        if (info == null) {
            return;
        }

        if (grabRecordMap != null) {
            if (grabRecordMap.containsKey(info.redId)) {
                PlaybackGrabRedPacketRecord record = grabRecordMap.get(info.redId);
                record.grabCount = info.redId;
                // Example: the player at 65,400 ms with offset 10 gives 65.4 + 10 = 75.4,
                // truncated to 75.
                record.grabTimestamp = (long)(player.getCurrentPosition() / 1000.0F + timeOffset);
                grabRecordMap.put(info.redId, record);
            } else {
                PlaybackGrabRedPacketRecord record = new PlaybackGrabRedPacketRecord();
                record.grabCount = info.redId;
                record.grabTimestamp = (long)(player.getCurrentPosition() / 1000.0F + timeOffset);
                grabRecordMap.put(info.redId, record);
            }
        }

        onProgressChanged((int)(player.getCurrentPosition() / 1000.0F));
    }

    @Override
    public void updatePlayVideoProgress(int time, boolean play) {
        this.playing = play;
        updateProgress(time);
    }

    @Override
    public void onRedPacketGrabSucceed(RedPacketEventInfo info) {

    }

    @Override
    public void onRedPacketGrabFail(RedPacketEventInfo info) {

    }

}
