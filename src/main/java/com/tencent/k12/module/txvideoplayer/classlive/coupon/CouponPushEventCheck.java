/*
 * Builds, per coupon transaction id, a record of its begin and end push events from playback data
 * near a play time. addCodingTipPushEvent parses the pushes at that time into the shared
 * couponRecords map, then looks for ids lacking a begin or an end; while some are missing it
 * parses neighbouring segments before and after, first with a segment count of 1 and then of 2.
 * Ids still without a begin after both rounds are nulled out, and ids with a begin but no end get
 * a synthetic end. filteredIds marks ids that later missing-event checks skip, and the neighbour
 * loads require the provider to be a MultiAnnexProvider.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlPanelExtView;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CouponPushEventCheck {
    private static final String TAG = "CouponPushEventCheck";
    /**
     * The map object the controller passes in, so records built here are seen by its holder; a key
     * may map to null once its begin was never found.
     */
    protected HashMap<String, CouponRecord> couponRecords;
    
    /**
     * Scratch flags between updateFilterIds and the load steps of addCodingTipPushEvent; they are
     * only meaningful right after an updateFilterIds call.
     */
    private boolean needPrevPush = false;
    private boolean needNextPush = false;
    
    /**
     * Ids that updateFilterIds skips; this class only ever adds to it and never removes entries.
     */
    private ArrayList<String> filteredIds;
    
    private AnnexProvider provider;
    protected TXPlayerControlPanelExtView controlPanel;
    
    public CouponPushEventCheck(AnnexProvider p, HashMap<String, CouponRecord> mapping, 
            TXPlayerControlPanelExtView ctrlPanel) {
        provider = p;
        couponRecords = mapping;
        controlPanel = ctrlPanel;
        
        filteredIds = new ArrayList<String>();
    }
    
    /**
     * 收集当前时间点的红包推送，缺少开始或结束消息时再从前后片段补充
     */
    public void addCodingTipPushEvent(long checkTime) {
        List<PlaybackInfoMgr.PlaybackInfo> infoList = provider.getCouponPushList(checkTime);
        
        // No pushes at this time means no neighbour lookups either, even when older records are
        // incomplete.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        
        // 处理当前拉取的Push列表
        handleCouponPushList(infoList);
        
        // 检测哪些ID缺少消息
        updateFilterIds(false);
        
        // Round one reaches one segment each way, and only in the directions where something is
        // missing.
        if (needPrevPush) {
            loadPreCouponPush(checkTime, 1);
        }
        if (needNextPush) {
            loadNextCouponPush(checkTime, 1);
        }
        
        // Recheck after round one; if every unfiltered id now has both events, no fill and no
        // filtering happen.
        updateFilterIds(false);
        if (!needNextPush && !needPrevPush) {
            return;
        }
        
        // Round two passes a segment count of 2 to the same lookups.
        if (needPrevPush) {
            loadPreCouponPush(checkTime, 2);
        }
        if (needNextPush) {
            loadNextCouponPush(checkTime, 2);
        }
        
        // Whatever is still missing is patched or dropped, then the ids without a begin, now
        // mapped to null, are added to filteredIds.
        fillMissingEvents();
        updateFilterIds(true);
    }
    
    private void loadPreCouponPush(long checkTime, int segmentCount) {
        LogUtils.d(TAG, "loadPreCouponInfoPush");
        // The cast means this works only with a MultiAnnexProvider; any other provider throws
        // ClassCastException here.
        PlaybackInfoMgr.PlaybackBody body = ((MultiAnnexProvider) provider).getPreSegPlaybackBody(checkTime, segmentCount);
        if (body == null) {
            return;
        }
        
        List<PlaybackInfoMgr.PlaybackInfo> infoList = body.msgType6Infos;
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        
        handleCouponPushList(infoList);
    }
    
    private void loadNextCouponPush(long checkTime, int segmentCount) {
        LogUtils.d(TAG, "loadNextCouponInfoPush");
        // Mirror of loadPreCouponPush using the following segments instead of the preceding ones.
        PlaybackInfoMgr.PlaybackBody body = ((MultiAnnexProvider) provider).getNextSegPlaybackBody(checkTime, segmentCount);
        if (body == null) {
            return;
        }
        
        List<PlaybackInfoMgr.PlaybackInfo> infoList = body.msgType6Infos;
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        
        handleCouponPushList(infoList);
    }
    
    private void handleCouponPushList(List<PlaybackInfoMgr.PlaybackInfo> infoList) {
        // Each entry is parsed on its own: a null entry is skipped and a parse error is logged
        // without leaving the loop, so one bad push does not drop the rest.
        for (int i = 0; i < infoList.size(); i++) {
            PlaybackInfoMgr.PlaybackInfo info = infoList.get(i);
            if (info == null) {
                continue;
            }
            
            PbCourseCoupon.CouponMsgBody couponInfoBody = new PbCourseCoupon.CouponMsgBody();
            int eventType = 0;
            int eventTime;
            String transaction_id;

            try {
                couponInfoBody.mergeFrom(info.couponData);
                // subcmd 1 carries a begin and 2 an end, each with its own transaction id; any
                // other value is ignored.
                switch (couponInfoBody.subcmd.get()) {
                    case 1:
                        eventType = 1;
                        // The event time is the push's relativeTimestamp, not a field of the
                        // coupon message.
                        eventTime = info.relativeTimestamp;
                        transaction_id = couponInfoBody.subcmd0x1_coupon_begin.transaction_id.get();
                        
                        recordCouponEvent(eventType, eventTime, transaction_id, couponInfoBody);
                        break;
                    
                    case 2:
                        eventType = 2;
                        eventTime = info.relativeTimestamp;
                        transaction_id = couponInfoBody.subcmd0x2_coupon_end.transaction_id.get();
                        
                        recordCouponEvent(eventType, eventTime, transaction_id, couponInfoBody);
                        break;
                    default:
                        break;
                 }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.e(TAG, e.getMessage());
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }
    
    private void recordCouponEvent(int eventType, int time, String transaction_id,
            PbCourseCoupon.CouponMsgBody couponBody) {
        CouponRecord record;
        // One record per transaction id; a later event of the same type replaces the earlier one,
        // so duplicates resolve to the last one parsed.
        if (couponRecords.containsKey(transaction_id)) {
            record = couponRecords.get(transaction_id);
            // A key maps to null after fillMissingEvents dropped it; a new push for that id then
            // starts a fresh record.
            if (record == null) {
                record = new CouponRecord();
                couponRecords.put(transaction_id, record);
            }
            record.transactionId = transaction_id;
            if (eventType == 1) {
                record.beginEvent = new BeginEventInfo(eventType, time, couponBody.subcmd0x1_coupon_begin.get());
            }
            if (eventType == 2) {
                record.endEvent = new EndEventInfo(eventType, time, couponBody.subcmd0x2_coupon_end.get());
            }
        } else {
            record = new CouponRecord();
            record.transactionId = transaction_id;
            if (eventType == 1) {
                record.beginEvent = new BeginEventInfo(eventType, time, couponBody.subcmd0x1_coupon_begin.get());
            }
            if (eventType == 2) {
                record.endEvent = new EndEventInfo(eventType, time, couponBody.subcmd0x2_coupon_end.get());
            }
            couponRecords.put(transaction_id, record);
        }
    }
    
    /**
     * Both flags are reset once per call, and with update also per id. needNextPush is set when an
     * unfiltered id lacks an end event, and needPrevPush when it lacks a begin event. With update
     * true, ids that reach the add are skipped on later calls.
     */
    private void updateFilterIds(boolean update) {
        needPrevPush = false;
        needNextPush = false;
        Set<String> ids = couponRecords.keySet();
        // Without update the flags accumulate over all unfiltered ids: with id A complete and id B
        // lacking only an end, needNextPush ends true and needPrevPush false.
        for (String id : ids) {
            // 确保某个事件只处理一次
            if (filteredIds.contains(id)) {
                continue;
            }
            if (update) {
                needPrevPush = false;
                needNextPush = false;
            }
            

            // A null record counts as missing both events, so ids dropped by fillMissingEvents set
            // both flags.
            if (getEventInfo(id, 2) == null) {
                needNextPush = true;
            }

            if (getEventInfo(id, 1) == null) {
                needPrevPush = true;
            }

            // Complete records never reach filteredIds and are rechecked on every call.
            if (!needPrevPush && !needNextPush) {
                continue;
            }

            if (update) {
                LogUtils.d(TAG, "add filter id :" + id);
                filteredIds.add(id);
            }
        }
    }
    
    // 前后片段后还是找不到，则切近点进行补充
    private void fillMissingEvents() {
        Set<String> ids = couponRecords.keySet();
        for (String id : ids) {
            // Without a begin the record is replaced by null while the key stays, so the id still
            // appears in keySet and in later checks.
            if (getEventInfo(id, 1) == null) {
                couponRecords.put(id, null);
                continue;
            }
            
            int endTime = 0;
            if (getEventInfo(id, 2) == null) {
                CouponRecord record = couponRecords.get(id);
                if (record == null) {
                    continue;
                }
                
                BeginEventInfo beginEventInfo = record.beginEvent;
                if (beginEventInfo == null) {
                    continue;
                }
                
                // The synthetic end lies 5 * 60 = 300 after the begin time, so a begin at 1200
                // gets an end at 1500; its endInfo is null.
                endTime = beginEventInfo.time + 5 * 60;
                EndEventInfo info = new EndEventInfo(2, endTime, null);
                record.endEvent = info;
            }
        }
    }
        
    /**
     * Type 1 gives the begin event and 2 the end; a missing key, a null record or any other type
     * gives null.
     */
    protected EventInfo getEventInfo(String id, int eventType) {
        if (couponRecords == null) {
            return null;
        }
        
        if (!couponRecords.containsKey(id)) {
            return null;
        }
        
        CouponRecord record = couponRecords.get(id);
        if (record == null) {
            return null;
        } 
                
        if (eventType == 1) {
            return record.beginEvent;
        } else if (eventType == 2) {
            return record.endEvent;
        }
        return null;
    }
    
    /**
     * Pairs the begin and end of one transaction; either side stays null until found or
     * synthesised.
     */
    class CouponRecord {
        String transactionId = "";
        BeginEventInfo beginEvent;
        EndEventInfo endEvent;
    }

    /**
     * type is 1 for a begin and 2 for an end, as passed by recordCouponEvent and
     * fillMissingEvents; time is the push's relative timestamp or the synthetic end time.
     */
    class EventInfo {
        int type = 0;
        int time = 0;

        public EventInfo(int t, int tm) {
            type = t;
            time = tm;
        }
    }

    class BeginEventInfo extends EventInfo {
        PbCourseCoupon.SubCmd0x1CouponBegin beginInfo;

        public BeginEventInfo(int t, int tm, PbCourseCoupon.SubCmd0x1CouponBegin obj) {
            super(t, tm);
            beginInfo = obj;
        }
    }

    /**
     * endInfo is null for ends created by fillMissingEvents.
     */
    class EndEventInfo extends EventInfo {
        PbCourseCoupon.SubCmd0x2CouponEnd endInfo;

        public EndEventInfo(int t, int tm, PbCourseCoupon.SubCmd0x2CouponEnd obj) {
            super(t, tm);
            endInfo = obj;
        }
    }
}
