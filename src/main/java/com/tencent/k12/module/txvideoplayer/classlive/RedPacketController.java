/*
 * Turns the red-packet push records of a class replay into per-packet event timelines and drives
 * the red-packet UI from the playback position. The constructor parses every record once (onInit),
 * builds the ranking and own-credit maps, then completes each packet's timeline with a synthesized
 * close or end event. Each progress tick, seek or hide calls findRedEvent to match the position
 * against begin/end/close times, and the result goes out through RedPacketEventCenter as an event,
 * ranking or marquee update. The hide listener records when the user hid a packet, which later
 * matching reads to show the end state early.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// 直播回放红包数据管理和匹配controller
public class RedPacketController extends BaseController implements RedPacketEventCenter.IRedPacketCommitListener, RedPacketEventCenter.IRedPacketHideListener
{
    private static final String tag                = "RedPacketController";
    private static final String checkAnnexTag      = "CheckAnnex";

    /**
     * Sub-command values read from the push body; each parsed event stores one of them in g and
     * all matching switches on it.
     */
    private static final int cmdBegin  = 0x01;  // 初始
    private static final int cmdEnd    = 0x02;  // 结束
    private static final int cmdResult = 0x03;  // 上报
    private static final int cmdClose  = 0x04;  // 关闭

    private PlaybackInfoMgr.PlaybackBody               playbackBody;
    private List<PlaybackInfoMgr.PlaybackInfo>         playbackInfoList;       // raw info
    private PlaybackInfoMgr.RedPacketExtraInfo         redPacketExtraInfo;     // 榜单和我自己的积分信息

    /**
     * After completeEventLists a key can map to null, which marks a packet with no usable
     * timeline; findRedEvent and findEventByCmd both skip such entries.
     */
    private HashMap<Integer, ArrayList<RedPacketEventInfo>>       redEventListMap; // <红包id, info> 红包事件列表
    /**
     * Keyed by Long rather than Integer, so lookups must widen the id first; a boxed Integer key
     * would never match.
     */
    private HashMap<Long,  ArrayList<RedPacketUserInfo>>          userRankingMap;  // <红包id, info> 榜单信息
    private HashMap<Integer, PlaybackMarqueeInfo>                  marqueeInfoMap;  // <红包id, info> 跑马灯信息
    /**
     * Holds at most one record per packet id, and clearHideRecordsExcept shrinks it to a single id
     * whenever findRedEvent matches a packet.
     */
    private HashMap<Integer, HideRecord>                           hideRecordMap;   // <红包id, info> 按红包序号分类

    private HashMap<Long, PlaybackInfoMgr.RedPacketUserCredit> userCreditMap;   // 我自己的累积积分

    private boolean                    isPlaying;    // 是否正在播放中
    /**
     * Compared by reference in onProgressChanged, which works because findRedEvent returns the
     * very objects stored in redEventListMap.
     */
    private RedPacketEventInfo         lastEvent;    // 上一次的RedPacketEventInfo，用来判断匹配的RedPacketEventInfo有没有变化
    private boolean                    isFirstFind;  // 是否第一次进入点播

    /**
     * lock remembers whether the last state callback was play (true) or pause (false);
     * needSeekNotify gates the re-matching in showSeekComplete.
     */
    private Boolean lock;
    private Boolean needSeekNotify;

    // Config
    private static final int cmdResultStayTime = 2;

    /**
     * playbackBody must not be null, because playbackBody.f is read without a check. The listeners
     * are registered before init(), and destroy() removes both of them.
     */
    public RedPacketController(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        this.playbackBody = null;
        this.playbackInfoList = null;
        this.redPacketExtraInfo = null;

        // 初始化集合
        redEventListMap = new HashMap<>();
        userRankingMap = new HashMap<>();
        marqueeInfoMap = new HashMap<>();
        hideRecordMap = new HashMap<>();
        userCreditMap = new HashMap<>();

        // 设置播放中状态
        isPlaying = true;
        lastEvent = null;

        this.playbackBody = playbackBody;
        this.playbackInfoList = playbackBody.f;
        // When g is null redPacketExtraInfo stays null and removeListener returns at once, leaving
        // the ranking and credit maps empty.
        if (playbackBody.g != null)
        {
            this.redPacketExtraInfo = playbackBody.g.a;
        }

        // 红包监听
        RedPacketEventCenter.getInstance().registerCommitEvent(this);
        RedPacketEventCenter.getInstance().registerHideEvent(this);

        // 匹配算法初始化
        init();

        // Set after init(), which reads none of these flags.
        isFirstFind = true;
        lock = true;
        needSeekNotify = true;
    }

    @Override
    public void init()
    {
        // onInit must run before completeEventLists, which only works on the lists onInit filled;
        // removeListener uses neither map and could run in any position.
        onInit();
        removeListener();
        completeEventLists();
    }

    public void destroy()
    {
        // Without both removals the event center keeps a reference to this controller and keeps
        // calling it after the player is gone.
        RedPacketEventCenter.getInstance().unRegisterCommitEvent(this);
        RedPacketEventCenter.getInstance().unRegisterHideEvent(this);
    }

    // 解析回放推送数据，提取红包事件和跑马灯用户信息
    private void onInit()
    {
        // With no records every map stays empty, and findRedEvent then returns null on every call.
        if (playbackInfoList == null || playbackInfoList.isEmpty())
        {
            LogUtils.i(tag, "redpushlist is null");
            return;
        }
        if (redEventListMap == null)
        {
            redEventListMap = new HashMap<>();
        }
        // 对每个数据都进行提取
        for (int i = 0; i < playbackInfoList.size(); ++i)
        {
            PlaybackInfoMgr.PlaybackInfo tempItem = playbackInfoList.get(i);
            // Records without a payload are skipped; only the protobuf bytes in g are parsed.
            byte[] tempBuff = tempItem.g;
            if (tempBuff != null)
            {
                PbRedEnvelopePush.RedEnvelopePushMsgBody playbackInfoBody = new PbRedEnvelopePush.RedEnvelopePushMsgBody();
                try
                {
                    // A payload that fails to parse throws here and only that record is dropped,
                    // the loop goes on with the next one.
                    playbackInfoBody.mergeFrom(tempBuff);
                    RedPacketEventInfo redEventInfo = parseEventInfo(playbackInfoBody);
                    if (redEventInfo != null)
                    {
                        // The record's c becomes the event time h, the value every later time
                        // comparison uses.
                        redEventInfo.h = tempItem.c;
                        int redId = redEventInfo.i;
                        // Events are appended in record order, so a packet's list keeps the order
                        // of playbackInfoList, e.g. begin, end, close.
                        if (redEventListMap.containsKey(redId))    // 有这个红包
                        {
                            ArrayList<RedPacketEventInfo> redInfoList = redEventListMap.get(redId); // 取出红包列表
                            if (redInfoList == null)
                            {
                                redInfoList = new ArrayList<RedPacketEventInfo>();
                                redInfoList.add(redEventInfo);
                            } else
                            {
                                redInfoList.add(redEventInfo);
                            }
                            redEventListMap.put(redId, redInfoList);
                        } else   // 没有该匹配红包
                        {
                            ArrayList<RedPacketEventInfo> redInfoList = new ArrayList<RedPacketEventInfo>();
                            redInfoList.add(redEventInfo);
                            redEventListMap.put(redId, redInfoList);
                        }
                    } else
                    {
                        // 如果不是红包事件且是上报结果，就加进去
                        RedPacketUserInfo userInfo = parseUserInfo(playbackInfoBody);
                        if (userInfo != null)
                        {
                            // Result records (cmdResult) land here, since parseEventInfo returns
                            // null for them; each becomes a marquee entry grouped by packet id and
                            // then by time.
                            userInfo.e = tempItem.c;

                            if (marqueeInfoMap.containsKey(userInfo.a)) // 包含某一个红包id，先拿出再存
                            {
                                PlaybackMarqueeInfo marqueeInfo = marqueeInfoMap.get(userInfo.a);
                                if (marqueeInfo == null)
                                {
                                    marqueeInfo = new PlaybackMarqueeInfo();
                                    marqueeInfo.add(userInfo);
                                    marqueeInfoMap.put(userInfo.a, marqueeInfo);
                                } else
                                {
                                    marqueeInfo.add(userInfo);
                                }

                            } else  // 没有，新建再存
                            {
                                PlaybackMarqueeInfo marqueeInfo = new PlaybackMarqueeInfo();
                                marqueeInfo.add(userInfo);
                                marqueeInfoMap.put(userInfo.a, marqueeInfo);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    // Parse errors are only printed; the record contributes nothing.
                    e.printStackTrace();
                }
            }
        }
    }

    // 解析具体的事件 begin,result,end,close
    private RedPacketEventInfo parseEventInfo(PbRedEnvelopePush.RedEnvelopePushMsgBody playbackInfoBody)
    {
        if (playbackInfoBody == null) return null;
        RedPacketEventInfo redEventInfo = new RedPacketEventInfo();
        // The sub-command is stored in g before the switch, so even an unknown value yields an
        // event with g set and no id fields filled.
        int subCmd = playbackInfoBody.subcmd.get();
        redEventInfo.g = subCmd;
        switch (subCmd)
        {
            case cmdBegin:
            {
                PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin subBegin = playbackInfoBody.subcmd0x1_redenvelope_begin.get();
                redEventInfo.i = subBegin.redenvelope_id.get();
                redEventInfo.j = subBegin.term_id.get();
                redEventInfo.n = subBegin.teacher_uin.get();
                redEventInfo.o = subBegin.teacher_name.get();
                redEventInfo.k = subBegin.redenvelope_type.get();
            }
            break;
            case cmdResult:
                // Returning null for results tells onInit to parse the same body as a user entry
                // instead.
                redEventInfo = null;
                break;
            case cmdEnd:
            {
                redEventInfo.i = playbackInfoBody.subcmd0x2_redenvelope_end.redenvelope_id.get();
                redEventInfo.j = playbackInfoBody.subcmd0x2_redenvelope_end.term_id.get();

                // 结束时因为没有红包类型需要从另外一个地方弄过来
                RedPacketEventInfo frontEvent = findEventByCmd(redEventInfo.i, cmdBegin);
                // The type is copied from the begin event already in the map, so this only works
                // if the begin record came earlier in the list; otherwise k keeps its default.
                if (frontEvent != null)
                {
                    redEventInfo.k = frontEvent.k;
                }
            }
            break;
            case cmdClose:
            {
                redEventInfo.i = playbackInfoBody.subcmd0x4_redenvelope_close.redenvelope_id.get();
                redEventInfo.j = playbackInfoBody.subcmd0x4_redenvelope_close.term_id.get();
            }
            break;
            default:
                break;
        }
        return redEventInfo;
    }

    // 解析用户信息
    private RedPacketUserInfo parseUserInfo(PbRedEnvelopePush.RedEnvelopePushMsgBody playbackInfoBody)
    {
        if (playbackInfoBody == null) return null;

        RedPacketUserInfo userInfo = new RedPacketUserInfo();
        int subCmd = playbackInfoBody.subcmd.get();
        if (subCmd == cmdResult)
        {
            PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult subCmd0x3 = playbackInfoBody.subcmd0x3_redenvelope_result.get();
            int redId = subCmd0x3.redenvelope_id.get();
            subCmd0x3.term_id.get();
            userInfo.a = redId;
            userInfo.b = subCmd0x3.ranking_info.uin.get();
            userInfo.c = subCmd0x3.ranking_info.nickname.get();
            userInfo.h = subCmd0x3.ranking_info.classno.get();
            userInfo.d = subCmd0x3.ranking_info.amount.get();
            userInfo.f = subCmd0x3.ranking_info.ranking.get();
            userInfo.g = subCmd0x3.ranking_info.img_url.get();
            return userInfo;
        }
        return null;
    }

    // 补全事件列表
    private void completeEventLists()
    {
        // put() on a key that already exists replaces the value without a structural change, so
        // iterating keySet while doing it stays valid.
        for (Integer redId : redEventListMap.keySet())
        {
            // 如果不存在begin,就不在显示红包ui
            if (findEventByCmd(redId, cmdBegin) == null)
            {
                redEventListMap.put(redId, null);
                continue;
            }
            // 如果被污染了
            if (redEventListMap.get(redId) == null || redEventListMap.get(redId).size() < 2)
            {
                // A list with fewer than two events cannot give a begin-to-end window, so the
                // packet is dropped by mapping it to null.
                redEventListMap.put(redId, null);
                continue;
            }
            if (redEventListMap.get(redId).size() >= 2)
            {
                // With begin plus end but no close, a close is synthesized from the end event;
                // with no end either the packet is dropped.
                if (findEventByCmd(redId, cmdClose) == null)     // 没有close
                {
                    RedPacketEventInfo endEvent = findEventByCmd(redId, cmdEnd);
                    if (endEvent == null)
                    {
                        redEventListMap.put(redId, null);
                        continue;
                    }
                    RedPacketEventInfo closeEvent = new RedPacketEventInfo(endEvent);
                    // Example: an end at h = 100 gives a close at 100 + 2 = 102, so the end state
                    // stays matched for two time units.
                    closeEvent.h = endEvent.h + cmdResultStayTime;
                    closeEvent.g = cmdClose;
                    ArrayList<RedPacketEventInfo> eventInfoList = redEventListMap.get(redId);
                    eventInfoList.add(closeEvent);
                    redEventListMap.put(redId, eventInfoList);
                }
                else if (findEventByCmd(redId, cmdEnd) == null)  // 没有end
                {
                    RedPacketEventInfo beginEvent = findEventByCmd(redId, cmdBegin);
                    RedPacketEventInfo closeEvent = findEventByCmd(redId, cmdClose);
                    // Cannot fail here, since begin was found above and this branch is only
                    // reached when a close exists.
                    if (beginEvent == null || closeEvent == null)
                    {
                        continue;
                    }
                    RedPacketEventInfo endEvent = new RedPacketEventInfo(beginEvent);
                    // Example: a close at h = 200 gives an end at 200 - 2 = 198; the copy is made
                    // from the begin event, so it keeps begin's other fields.
                    endEvent.h = closeEvent.h - cmdResultStayTime;
                    endEvent.g = cmdEnd;
                    ArrayList<RedPacketEventInfo> eventInfoList = redEventListMap.get(redId);
                    eventInfoList.add(endEvent);
                    redEventListMap.put(redId, eventInfoList);
                }
            }
        }
    }

    // 获取榜单信息和我自己的积分信息
    private void removeListener()
    {
        // Builds userRankingMap and userCreditMap from the extra info; each entry's a is the
        // packet id, c its ranking users and b the per-user credits.
        if (redPacketExtraInfo == null || redPacketExtraInfo.a == null)
            return;
        // 列表的列表，获取我的信息
        for (int i = 0; i < redPacketExtraInfo.a.size(); ++i)
        {
            PlaybackInfoMgr.RedPacketCreditInfo redPacketCreditInfo = redPacketExtraInfo.a.get(i);
            if (redPacketCreditInfo == null)
            {
                continue;
            }
            // 获取榜单列表
            for (int j = 0; j < redPacketCreditInfo.c.size(); ++j)
            {
                // Ranking users are appended in list order and null entries are kept as they are,
                // so a packet's ranking list mirrors c.
                RedPacketUserInfo userInfo = redPacketCreditInfo.c.get(j);

                // 将榜单列表放入userRankingMap
                if (userRankingMap.containsKey((long)redPacketCreditInfo.a))
                {
                    ArrayList<RedPacketUserInfo> subRankingList = userRankingMap.get((long)redPacketCreditInfo.a);
                    if (subRankingList == null)
                    {
                        subRankingList = new ArrayList<>();
                        subRankingList.add(userInfo);
                        userRankingMap.put((long)redPacketCreditInfo.a, subRankingList);
                    } else
                    {
                        subRankingList.add(userInfo);
                    }
                } else
                {
                    ArrayList<RedPacketUserInfo> subRankingList = new ArrayList<>();
                    subRankingList.add(userInfo);
                    userRankingMap.put((long)redPacketCreditInfo.a, subRankingList);
                }

            }
            // 获取自己的信息
            for (int k = 0; k < redPacketCreditInfo.b.size(); ++k)
            {
                PlaybackInfoMgr.RedPacketUserCredit userCredit = redPacketCreditInfo.b.get(k);
                if (userCredit == null)
                {
                    continue;
                }
                // The account id is a string and the credit's a is a number, so the number is
                // converted with String.valueOf before comparing.
                String nowAccount = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                if (TextUtils.equals(nowAccount, String.valueOf(userCredit.a)))
                {
                    // Only the first credit that matches the current account is kept for each
                    // packet, because of the break that follows.
                    userCreditMap.put((long)redPacketCreditInfo.a, userCredit);
                    break;
                }
            }
        }

    }

    // 获取当前用户的积分
    private long getUserCredit(long redId)
    {
        // Returns 0 when the packet has no credit entry for the current user or the entry is null.
        long userCredit = 0;
        if (userCreditMap == null || !userCreditMap.containsKey(redId))
        {
            return userCredit;
        }
        PlaybackInfoMgr.RedPacketUserCredit redPacketUserCredit = userCreditMap.get(redId);
        if (redPacketUserCredit != null)
        {
            return redPacketUserCredit.b;
        }
        return userCredit;
    }

    // 精准匹配当前的红包事件
    private RedPacketEventInfo findRedEvent(float fTimeStamp)
    {
        // Returns the first packet whose window contains fTimeStamp; HashMap iteration order
        // decides which one wins if windows overlap.
        if (redEventListMap == null || redEventListMap.isEmpty())
        {
            return null;
        }
        for (Integer redId : redEventListMap.keySet())
        {
            ArrayList<RedPacketEventInfo> redEventInfoList = redEventListMap.get(redId);
            if (redEventInfoList == null || redEventInfoList.isEmpty())
                continue;
            // A missing event leaves its time at 0, and hideTime keeps the -1 from getHideTime
            // when the packet was never hidden.
            long beginTime = 0, endTime = 0, closeTime = 0, hideTime = 0;
            RedPacketEventInfo findEvent = null; // 0x02
            RedPacketEventInfo beginEvent = null; //0x01
            // 依次遍历赋值
            for (int i = 0; i < redEventInfoList.size(); ++i)
            {
                RedPacketEventInfo redEventInfo = redEventInfoList.get(i);
                // If a list held two events with the same sub-command, the later one overwrites
                // the earlier here.
                if (redEventInfo.g == cmdBegin)    // begin
                {
                    beginEvent = redEventInfo;
                    beginTime = redEventInfo.h;
                    hideTime = getHideTime(redEventInfo.i);
                } else if (redEventInfo.g == cmdEnd) // end
                {
                    findEvent = redEventInfo;
                    endTime = redEventInfo.h;
                } else if (redEventInfo.g == cmdClose) // close
                {
                    closeTime = redEventInfo.h;
                }
            }
            // 寻找当前时间
            if (fTimeStamp < beginTime)   //点播进入时间在begin之前
            {
                // Example with begin 100, end 130, close 132: position 90 is skipped here, 120
                // matches begin, 131 matches end and 140 matches nothing.
                continue;
            }

            // Window for the begin state is [begin, end); a position exactly at end falls through
            // to the end-state checks.
            if (beginTime <= fTimeStamp && fTimeStamp < endTime)
            {
                // Example: begin 100, end 130, hidden at 110, position 120 returns the end event
                // instead of begin, so a hidden packet does not pop up again within the same
                // window.
                if (hideTime >= beginTime && hideTime < endTime) // 上次用户隐藏红包的时间在开始和结束之间
                {
                    if (findEvent != null)
                    {
                        // 只保留当时隐藏时的红包record
                        clearHideRecordsExcept(findEvent.i);
                    }
                    Log.i(tag, "findRedEvent END1, info:" + findEvent);
                    Log.i(tag, String.format("start:%d, end:%d, close:%d,  pos:%f", beginTime, endTime, closeTime, fTimeStamp));
                    return findEvent;
                } else
                {
                    if (beginEvent != null)
                    {
                        clearHideRecordsExcept(beginEvent.i);
                    }
                    Log.i(tag, "findRedEvent START, info:" + beginEvent);
                    Log.i(tag, String.format("start:%d, end:%d, close:%d,  pos:%f", beginTime, endTime, closeTime, fTimeStamp));
                    return beginEvent;
                }
            } else if (endTime <= fTimeStamp && fTimeStamp <= closeTime)
            {
                // Matching a packet drops hide records of every other packet, so hide times of
                // earlier packets cannot affect later ones.
                if (findEvent != null)
                {
                    clearHideRecordsExcept(findEvent.i);
                }
                Log.i(tag, "findRedEvent END2, info:" + findEvent);
                Log.i(tag, String.format("start:%d, end:%d, close:%d,  pos:%f", beginTime, endTime, closeTime, fTimeStamp));
                return findEvent;
            } else if (closeTime <= 0 && endTime <= fTimeStamp && fTimeStamp <= (endTime + 180))
            {
                // Only reached when the close time is 0 or less; then the end state is held for
                // 180 units, e.g. end 130 matches positions up to 310.
                if (findEvent != null)
                {
                    clearHideRecordsExcept(findEvent.i);
                }
                Log.i(tag, "findRedEvent END3, info:" + findEvent);
                Log.i(tag, String.format("start:%d, end:%d, close:%d,  pos:%f", beginTime, endTime, closeTime, fTimeStamp));
                return findEvent;
            }
        }
        Log.i(tag, "findRedEvent NULL, info:NULL");
        return null;
    }

    // 只保留指定红包的隐藏记录
    private void clearHideRecordsExcept(int redId)
    {
        // Ids are collected first and removed afterwards, because removing from the map while
        // iterating its keySet would break the iteration.
        ArrayList<Integer> removeRecordList = new ArrayList<>();
        for (int tempId : hideRecordMap.keySet())
        {
            // 如果不是要保留的则加入待删除列表
            if (tempId != redId)
            {
                removeRecordList.add(tempId);
            }
        }
        // 将待删除的隐藏红包删除
        for (Integer removeId : removeRecordList)
        {
            hideRecordMap.remove(removeId);
        }
    }

    // 获取红包的隐藏时间，没有记录返回-1
    private long getHideTime(int redId)
    {
        // -1 lies before any non-negative begin time, so an absent record never satisfies the
        // hide-window check in findRedEvent.
        long hideTime = -1;
        if (hideRecordMap == null || hideRecordMap.isEmpty() || !hideRecordMap.containsKey(redId))
        {
            return hideTime;
        }
        HideRecord hideRecord = hideRecordMap.get(redId);
        return hideRecord.hideTime;
    }

    // 通知抢红包事件，带上我自己的积分
    private void notifyGrabEvent(int redId)
    {
        // The credit is looked up with the id widened to long, matching the keys of userCreditMap.
        long tempCredit = getUserCredit(redId);
        RedPacketEventInfo eventInfo = new RedPacketEventInfo();
        eventInfo.i = redId;
        eventInfo.l = 1;
        // Values above the int range do not fit and wrap when cast.
        eventInfo.s = (int)tempCredit;     // 四舍五入不四舍五入赞不处理了
        RedPacketEventCenter.getInstance().notifyEvent(8195, eventInfo);
    }

    private RedPacketEventInfo findEventByCmd(int redId, int cmd)
    {
        RedPacketEventInfo redPacketEventInfo = null;
        if (redEventListMap == null)
        {
            return null;
        }
        if (!redEventListMap.containsKey(redId))
        {
            return null;
        }

        ArrayList<RedPacketEventInfo> eventInfoList = redEventListMap.get(redId);
        if (eventInfoList == null)
        {
            return null;
        }
        // Returns the first event in the list with the requested sub-command, so list order
        // decides which duplicate is used.
        for (RedPacketEventInfo eventInfo : eventInfoList)
        {
            if (eventInfo.g == cmd) // 找到对应cmd的事件
            {
                redPacketEventInfo = eventInfo;
                return redPacketEventInfo;
            }
        }
        return null;
    }

    // 查找某一刻的用户信息
    private ArrayList<RedPacketUserInfo> findMarqueeList(float fTimeStamp)
    {
        // 找事件
        RedPacketEventInfo eventInfo = findRedEvent(fTimeStamp);
        // Marquee entries are only looked up for a packet that is currently matched; outside any
        // window the result is null.
        if (eventInfo == null)
        {
            return null;
        }

        return getMarqueeListByTime(fTimeStamp, eventInfo.i);
    }

    // 按id和时间获取跑马灯
    private ArrayList<RedPacketUserInfo> getMarqueeListByTime(float fTimeStamp, int redId)
    {
        // The map is keyed by int packet ids here, the same as userInfo.a when entries were added.
        PlaybackMarqueeInfo playbackMarqueeInfo = marqueeInfoMap.get(redId);
        if (playbackMarqueeInfo == null)
        {
            return null;
        }

        ArrayList<RedPacketUserInfo> marqueeList = new ArrayList<>();
        for (long time : playbackMarqueeInfo.timeMap.keySet())
        {
            // Takes the entries whose time is between floor and ceil of the position, e.g. 120.4
            // picks keys 120 and 121 while 120.0 picks only 120.
            if (time >= Math.floor(fTimeStamp) && time <= Math.ceil(fTimeStamp))
            {
                ArrayList<RedPacketUserInfo> subMarquee = playbackMarqueeInfo.timeMap.get(time);
                marqueeList.addAll(subMarquee);
            }
        }
        Log.i(tag, "getMarqueeListByTime, " + marqueeList.toString());
        return marqueeList;
    }

    // 获取拖动到某个时间后的跑马灯信息
    private ArrayList<RedPacketUserInfo> getSubMarqueeList(float fTimeStamp, int redId)
    {
        long beginTime = 0;
        // Without a begin event there is no start point and null is returned, the same as when the
        // packet has no marquee entries.
        RedPacketEventInfo beginEvent = findEventByCmd(redId, cmdBegin);
        if (beginEvent != null)
        {
            beginTime = beginEvent.h;
            PlaybackMarqueeInfo playbackMarqueeInfo = marqueeInfoMap.get(redId);    // 根据id来获取跑马灯
            if (playbackMarqueeInfo == null)
            {
                return null;
            }
            ArrayList<RedPacketUserInfo> marqueeList = new ArrayList<>();
            for (long time : playbackMarqueeInfo.timeMap.keySet())
            {
                // Collects every entry from begin up to the position inclusive, so after a seek
                // the marquee shows everything up to that point.
                if (time >= beginTime && time <= fTimeStamp)
                {
                    ArrayList<RedPacketUserInfo> subMarquee = playbackMarqueeInfo.timeMap.get(time);
                    marqueeList.addAll(subMarquee);
                }
            }
            Log.i(tag, "getSubMarqueeListByTimeAndId, " + marqueeList.toString());
            return marqueeList;
        }
        return null;
    }

    // 通知当前回放的红包事件
    private void notifyPlaybackRedEvent(RedPacketEventInfo eventInfo)
    {
        // 找不到就把红包ui全部关闭
        if (eventInfo == null)
        {
            // A null match sends a close for id -1, which turns off all red-packet UI, not only
            // one packet.
            notifyRedEventClosed();
        } else
        {
            Log.i(tag, "notifyPlaybackRedEvent, " + eventInfo.toString());
            // Each state maps to its own event code; result events are never stored in
            // redEventListMap, so the cmdResult case sends nothing.
            switch (eventInfo.g)
            {
                case cmdBegin:
                    RedPacketEventCenter.getInstance().notifyEvent(4097, eventInfo);
                    break;
                case cmdEnd:
                    RedPacketEventCenter.getInstance().notifyEvent(4098, eventInfo);
                    break;
                case cmdClose:
                    RedPacketEventCenter.getInstance().notifyEvent(4099, eventInfo);
                    break;
                case cmdResult:
                    break;
            }
        }
    }

    // 通知排名list
    private void notifyRanking(int redId)
    {
        // Widened to long because userRankingMap is keyed by Long; a null list is still passed to
        // notifyRankingChanged.
        long tempRedId = redId;
        ArrayList<RedPacketUserInfo> rankingList = userRankingMap.get(tempRedId);
        Log.i(tag, "notifyRanking: " + rankingList);
        RedPacketEventCenter.getInstance().notifyRankingChanged(rankingList);
    }

    // 添加滚动上去的marquee
    private void notifyMarqueeChange(float fTimeStamp)
    {
        // 通过时间寻找跑马灯list
        ArrayList<RedPacketUserInfo> marqueeList = findMarqueeList(fTimeStamp);
        Log.i(tag, "notifyMarqueeChange: " + marqueeList);
        RedPacketEventCenter.getInstance().notifyMarqueeChanged(marqueeList);
    }

    // 去掉所有的跑马灯重新设置
    private void notifyMarqueeReset(int redId, float fTimeStamp)
    {
        // 通过id寻找当前和begin的跑马灯list
        ArrayList<RedPacketUserInfo> marqueeList = getSubMarqueeList(fTimeStamp, redId);
        Log.i(tag, "notifyMarqueeReset: " + marqueeList);
        RedPacketEventCenter.getInstance().notifyMarqueeReset(marqueeList);
    }

    // 关闭所有事件
    private void notifyRedEventClosed()
    {
        // Id -1 is not a packet id, so the close covers every packet rather than a specific one.
        RedPacketEventInfo eventInfo = new RedPacketEventInfo();
        eventInfo.g = cmdClose;
        eventInfo.i = -1;
        RedPacketEventCenter.getInstance().notifyEvent(4099, eventInfo);
    }

    // 以下为相应playController的操作
    @Override
    protected void showLoading()
    {

    }

    @Override
    protected void showPlaying()
    {
        isPlaying = true;

        // Play after play (lock already true, as after construction) turns seek notifications back
        // on; play after pause leaves needSeekNotify as it was.
        synchronized (lock)
        {
            if (lock)
            {
                needSeekNotify = true;
            }
            lock = true;
        }
    }

    @Override
    protected void showPaused()
    {
        isPlaying = false;

        // Pause after pause turns seek notifications off; pause after play leaves needSeekNotify
        // as it was.
        synchronized (lock)
        {
            if (!lock)
            {
                needSeekNotify = false;
            }
            lock = false;
        }

    }

    @Override
    protected void showFinished()
    {
        isPlaying = false;
    }

    @Override
    protected void onProgressChanged(int txTimeStamp)
    {
        // The match uses playbackBody.a plus the tick, so ticks are relative to the replay and
        // event times absolute.
        if (playbackBody != null)
        {
            RedPacketEventInfo findEvent = findRedEvent((float)(playbackBody.a + txTimeStamp));
            Log.i(tag, "findEvent:" + findEvent + " lastEvent:" + lastEvent);
            int seekBarPos = txTimeStamp + playbackBody.a;
            // Same match as the last tick means no state change: ranking and marquee are refreshed
            // instead of resending the event.
            if (findEvent == lastEvent)
            {
                // On the first tick with an unchanged match, the marquee is rebuilt from begin; if
                // that first tick matches nothing the flag is still cleared, so later ticks only
                // append.
                if (isFirstFind)
                {
                    // 第一次进入话 获取排名信息
                    if (findEvent != null)
                    {
                        notifyRanking(findEvent.i);
                        notifyMarqueeReset(findEvent.i,seekBarPos);
                    }
                    isFirstFind = false;
                }
                else if (findEvent != null)
                {
                    notifyRanking(findEvent.i);
                    notifyMarqueeChange(seekBarPos);
                }
            }
            else    // 回放事件触发
            {
                // A change, including one into or out of null, sends only the state event; the
                // ranking and marquee follow on the next tick once the match is unchanged.
                lastEvent = findEvent;
                notifyPlaybackRedEvent(findEvent);
            }
        }

    }

    @Override
    protected void showSeekComplete()
    {
        Log.i(tag,"onPlayStateSeeked");
        if (needSeekNotify)
        {
            // 按拖动后的时间重新匹配红包事件
            float fTimeStamp = player.getCurrentPosition()/1000.f + playbackBody.a;
            // The player position divided by 1000 is on the same scale as the ticks of
            // onProgressChanged, plus the same offset.
            RedPacketEventInfo globalEvent = findRedEvent(fTimeStamp);
            notifyPlaybackRedEvent(globalEvent);

            if (globalEvent != null)
            {
                notifyRanking(globalEvent.i);
                // 拖动者现在只重绘当前红包的marquee
                notifyMarqueeReset(globalEvent.i, fTimeStamp);
            }
        }
    }

    // 用户开始抢红包
    @Override
    public void onStartPacketGrab(RedPacketEventInfo data)
    {
        // A grab sends the user's stored credit for that packet, 0 when there is none.
        if (data != null)
        {
            notifyGrabEvent(data.i);
        }
    }

    @Override
    public void onRedPacketGrabFail(RedPacketEventInfo data)
    {

    }

    @Override
    public void onRedPacketGrabSucceed(RedPacketEventInfo data)
    {

    }

    @Override
    public void onRedPacketHide(RedPacketEventInfo data)
    {
        if (data != null)
        {
            // 将红包id和回放时间记录到管理器中
            if (hideRecordMap != null)
            {
                // An earlier hide of the same packet is overwritten, so only the latest hide time
                // counts.
                if (hideRecordMap.containsKey(data.i))
                {
                    HideRecord hideRecord = hideRecordMap.get(data.i);
                    hideRecord.redId = data.i;
                    // Stored on the same scale findRedEvent compares, offset included, with the
                    // fraction dropped by the cast to long.
                    hideRecord.hideTime = (long)(player.getCurrentPosition() / 1000.f + playbackBody.a);
                    hideRecordMap.put(data.i, hideRecord);
                } else
                {
                    HideRecord hideRecord = new HideRecord();
                    hideRecord.redId = data.i;
                    hideRecord.hideTime = (long)(player.getCurrentPosition() / 1000.f + playbackBody.a);
                    hideRecordMap.put(data.i, hideRecord);
                }
            }
            // Rerunning the tick without the offset, which onProgressChanged adds itself, lets the
            // new hide time change the match at once, e.g. from begin to end.
            int seekBarPos = (int)(player.getCurrentPosition() / 1000.0f);
            // 按当前进度重新匹配红包事件
            onProgressChanged(seekBarPos);
        }

    }

    // 跑马灯结构体
    private class PlaybackMarqueeInfo
    {
        /**
         * Entries are grouped by the record time e, so lookups by time need no scan of the entries
         * themselves.
         */
        public HashMap<Long, ArrayList<RedPacketUserInfo>> timeMap;

        public PlaybackMarqueeInfo()
        {
            this.timeMap = new HashMap<Long, ArrayList<RedPacketUserInfo>>();
        }

        public void add(RedPacketUserInfo info)
        {
            if (info == null)     // 如果传入的结构体为null
            {
                return;
            }
            // Entries with the same time are appended in arrival order under one key.
            long time = info.e;
            if (this.timeMap.containsKey(time))    // 如果含有此时间戳
            {
                ArrayList<RedPacketUserInfo> redMarqueeInfoList = this.timeMap.get(time);
                if (redMarqueeInfoList == null)     // 如果列表为null
                {
                    redMarqueeInfoList = new ArrayList<RedPacketUserInfo>();
                    redMarqueeInfoList.add(info);
                    timeMap.put(time, redMarqueeInfoList);
                } else
                {
                    redMarqueeInfoList.add(info);
                    timeMap.put(time, redMarqueeInfoList);
                }
            } else  // 还没有现在这个时间戳
            {
                ArrayList<RedPacketUserInfo> redMarqueeInfoList = new ArrayList<RedPacketUserInfo>();
                redMarqueeInfoList.add(info);
                timeMap.put(time, redMarqueeInfoList);
            }
        }

        @Override
        public String toString()
        {
            return "PlaybackMarqueeInfo{" + "mTime2Marquee=" + timeMap.toString() + '}';
        }
    }

    // 隐藏的记录结构体
    private class HideRecord
    {
        /**
         * Set to the same id as the map key, so it is never read for lookups.
         */
        public int redId;        // 记录红包id
        public long hideTime;        // 记录隐藏时间
    }

}
