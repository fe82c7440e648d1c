/*
 * Turns a serialized playback response (a protobuf PlaybackRspBody) into plain Java holders for a
 * recorded lesson's timeline. parsePlaybackBody merges the bytes, copies the offset, exam list and
 * chat-visibility flag, and converts the special info into red-packet credit and rank lists. It
 * then runs each timed record through parsePlaybackInfo and files it into a list chosen by
 * msg_type. parsePlaybackInfo Base64-decodes the chat bytes into a MsgBody and keeps its first
 * entry, and Base64-decodes the other payload fields as raw bytes. The shared instance holds no
 * state, so every public call re-parses its input from scratch.
 */
package com.tencent.k12.module.txvideoplayer.datacenter;

import android.util.Base64;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackInfoMgr {
    public static final String LOG_TAG = "PlaybackInfoMgr";
    /**
     * Volatile so that a thread seeing a non-null reference also sees a fully constructed instance
     * under the double-checked lock below.
     */
    private volatile static PlaybackInfoMgr sInstance = null;
    public static PlaybackInfoMgr getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each building one.
        if (null == sInstance) {
            synchronized (PlaybackInfoMgr.class) {
                if (null == sInstance) {
                    sInstance = new PlaybackInfoMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Result of one parse, with each timed record sorted into a list by msg_type. Every list stays
     * null if the protobuf merge fails, and msg_type values such as 5, 7 and 8 land in none of
     * them.
     */
    public static class PlaybackBody {
        public int offset;
        public List<PbPlaybackInfo.ExamInfo> examInfos; // list<exam_info>
        /**
         * Created as a CopyOnWriteArrayList, unlike the other lists, which lets it be iterated
         * while another thread adds to it without a ConcurrentModificationException.
         */
        public List<PlaybackInfo> chatInfos; // msg_type 1
        public List<PlaybackInfo> msgType2Infos;
        public List<PlaybackInfo> msgType3Infos; // msg_type 3 和 15
        public List<PlaybackInfo> msgType4Infos;
        public PlaybackSpecInfo specInfo;
        public List<PlaybackInfo> msgType6Infos;
        public List<PlaybackInfo> msgType10Infos;
        /**
         * True only when the response's hide_chat_view equals 1; any other value, including 0,
         * gives false.
         */
        public boolean hideChatView;
        public List<PlaybackInfo> msgType9Infos;
        public List<PlaybackInfo> msgType11Infos;
        public List<PlaybackInfo> msgType12Infos;
        public List<PlaybackInfo> msgType13Infos;
        public List<PlaybackInfo> msgType14Infos;
    }

    // 回放特殊数据信息, 红包奖励信息等
    public static class PlaybackSpecInfo {
        public RedPacketExtraInfo redPacketExtraInfo; // 回放信息中的红包列表
    }

    /**
     * 根据红包id识别的红包信息，包括用户的奖励和用户的排行榜信息
     */
    public static class RedPacketCreditInfo {
        public long redId = 0; // 红包ID
        public ArrayList<RedPacketUserCredit> userCreditDetails; // 红包奖励
        public ArrayList<RedPacketUserInfo> userRankDetails; // 红包排行

        public RedPacketCreditInfo() {
            userCreditDetails = new ArrayList<>();
            userRankDetails = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "RedPacketCreditInfo{" +
                    "redId=" + redId +
                    ", userCreditDetails=" + userCreditDetails.toString() +
                    ", userRankDetails=" + userRankDetails.toString() +
                    '}';
        }
    }

    // 用户获得的红包奖励
    public static class RedPacketUserCredit {
        public long uin = 0; // 用户id
        public long credit = 0; // 奖励数

        @Override
        public String toString() {
            return "RedPacketUserCredit{" +
                    "credit=" + credit +
                    ", uin=" + uin +
                    '}';
        }
    }

    // 回放中的红包信息
    public static class RedPacketExtraInfo {
        public ArrayList<RedPacketCreditInfo> redPacketCreditList; // 红包列表

        public RedPacketExtraInfo() {
            redPacketCreditList = new ArrayList<>();
        }

        @Override
        public String toString() {
            return "RedPacketExtraInfo{" +
                    "redPacketCreditList=" + redPacketCreditList.toString() +
                    '}';
        }
    }

    /**
     * One timed record. The three ints are copied as-is; msgEntry is the first entry of the
     * Base64-decoded chat body. It stays null if that body has no entries or fails to parse. Each
     * byte array holds the Base64-decoded response field of the matching name.
     */
    public static class PlaybackInfo {
        public int uinType; // uin_type 类型
        public int msgType; // msg_type
        public int relativeTimestamp; // relative_timestamp
        public PbCoursePushMsg.MsgEntry msgEntry;    //message body structure
        public byte[] examData;        //测验
        public byte[] voteData;		//投票
        public byte[] redData;		//红包
        public byte[] couponData;		//优惠券
        public byte[] roomData;		//房间
        public byte[] recommendData;		//视频推荐
        public byte[] projectTaskData;		//项目任务
        public byte[] praiseData;		//点赞
        public byte[] introduceData;		//简介
        public byte[] flowerData;		//送花
    }

    /**
     * 获取回放信息
     *
     * @param data
     * @return PlaybackBody
     */
    public PlaybackBody getPlayback(byte[] data) {
        // Returns null for null data; for malformed bytes it returns a body with default fields
        // and null lists rather than throwing.
        return parsePlaybackBody(data);
    }

    /**
     * 获取回放信息中的所有聊天信息列表
     *
     * @param data
     * @return List<MsgEntry>
     */
    public List<PbCoursePushMsg.MsgEntry> getMsgEntryList(byte[] data) {
        List<PbCoursePushMsg.MsgEntry> msgEntryList = new ArrayList<PbCoursePushMsg.MsgEntry>();
        // Parses the whole response again on each call, so calling this and getPlayback on the
        // same bytes decodes them twice.
        PlaybackBody playbackBody = parsePlaybackBody(data);
        if (playbackBody == null) {
            return msgEntryList;
        }
        // chatInfos is null when the protobuf merge failed before the lists were created.
        if (playbackBody.chatInfos == null) {
            return msgEntryList;
        }
        for (PlaybackInfo item : playbackBody.chatInfos) {
            // Records are skipped when their chat body had no entry or could not be parsed; the
            // remaining entries keep the response order.
            if (item.msgEntry == null) {
                continue;
            }
            msgEntryList.add(item.msgEntry);
        }
        return msgEntryList;
    }

    public List<PbCoursePushMsg.MsgEntry> getMsgEntryList(List<PlaybackInfo> playbackInfoList) {
        List<PbCoursePushMsg.MsgEntry> msgEntryList = new ArrayList<PbCoursePushMsg.MsgEntry>();
        // Null and empty input are handled alike; this overload logs before returning the empty
        // list.
        if (playbackInfoList == null || playbackInfoList.size() == 0) {
            LogUtils.d(LOG_TAG, "getMsgEntryList data is null");
            return msgEntryList;
        }
        for (PlaybackInfo item : playbackInfoList) {
            if (item.msgEntry == null) {
                continue;
            }
            msgEntryList.add(item.msgEntry);
        }
        return msgEntryList;
    }

    /**
     * Returns null only when the given message is null; otherwise wraps the converted red-envelope
     * info.
     */
    private PlaybackSpecInfo parseSpecInfo(PbPlaybackInfo.PlayBackSpecInfo recvSpecInfo) {
        PlaybackSpecInfo ret = null;
        if (recvSpecInfo == null) {
            return ret;
        }

        ret = new PlaybackSpecInfo();
        ret.redPacketExtraInfo = parseRedEnvelopeInfo(recvSpecInfo.red_envelope_info.get());
        return ret;
    }

    // 解析回放中的红包信息
    private RedPacketExtraInfo parseRedEnvelopeInfo(PbPlaybackInfo.RedEnvelopeInfo recvRedEnvelope) {
        RedPacketExtraInfo ret = null;
        if (recvRedEnvelope == null) {
            return ret;
        }
        ret = new RedPacketExtraInfo();
        // 解析红包列表
        int size = recvRedEnvelope.red_envelope_credit.size();
        // Each non-null red-envelope credit becomes one RedPacketCreditInfo in response order;
        // null elements are skipped.
        for (int i = 0; i < size; i++) {
            PbPlaybackInfo.RedEnvelopeCredit aRecvRedPacket = recvRedEnvelope.red_envelope_credit.get(i);
            if (aRecvRedPacket == null) {
                continue;
            }
            RedPacketCreditInfo aPacket = new RedPacketCreditInfo();
            aPacket.redId = aRecvRedPacket.id.get();
            // 红包奖励
            for (int j = 0; j < aRecvRedPacket.user_details.size(); j++) {
                PbPlaybackInfo.UserCreditDetail aRecvCredit = aRecvRedPacket.user_details.get(j);
                RedPacketUserCredit aUserCredit = new RedPacketUserCredit();
                aUserCredit.uin = aRecvCredit.uin.get();
                aUserCredit.credit = aRecvCredit.credit.get();
                aPacket.userCreditDetails.add(aUserCredit);
            }
            // 红包排行榜
            for (int k = 0; k < aRecvRedPacket.user_rank.size(); k++) {
                PbPlaybackInfo.RedEnvelopeUserInfo aRecvUserRank = aRecvRedPacket.user_rank.get(k);
                RedPacketUserInfo aUserRank = new RedPacketUserInfo();
                aUserRank.uin = aRecvUserRank.uin.get();
                aUserRank.nickName = aRecvUserRank.nickname.get();
                aUserRank.classNum = aRecvUserRank.classno.get();
                aUserRank.amount = aRecvUserRank.amount.get();
                aUserRank.time = aRecvUserRank.time.get();
                // Example: a server ranking of 0 is stored as rankingOrder 1, and a ranking of 4
                // as 5.
                aUserRank.rankingOrder = aRecvUserRank.ranking.get() + 1; // 排名从1开始显示
                aUserRank.faceUrl = aRecvUserRank.img_url.get();
                aPacket.userRankDetails.add(aUserRank);
            }

            ret.redPacketCreditList.add(aPacket);
        }
        return ret;
    }

    /**
     * 解析回放信息
     *
     * @param data
     * @return PlaybackBody
     */
    private PlaybackBody parsePlaybackBody(byte[] data) {
        PlaybackBody playbackBody;
        // A null input returns null rather than an empty body; getMsgEntryList tests for this.
        if (data == null) {
            LogUtils.d(LOG_TAG, "parsePlayback data is null");
            return null;
        }
        playbackBody = new PlaybackBody();
        PbPlaybackInfo.PlaybackRspBody playbackRsp = new PbPlaybackInfo.PlaybackRspBody();
        try {
            // Only this call can throw InvalidProtocolBufferMicroException in the try, because
            // parsePlaybackInfo catches its own. So on malformed bytes the catch returns a body
            // whose offset is 0, hideChatView is false and every list is null.
            playbackRsp.mergeFrom(data);
            playbackBody.examInfos = playbackRsp.rpt_exam_infos.get();
            playbackBody.specInfo = parseSpecInfo(playbackRsp.msg_playback_spec_info.get());
            playbackBody.chatInfos = new CopyOnWriteArrayList<>();
            playbackBody.msgType2Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType3Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType4Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType6Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType10Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType9Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType11Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType12Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType13Infos = new ArrayList<PlaybackInfo>();
            playbackBody.msgType14Infos = new ArrayList<PlaybackInfo>();
            playbackBody.offset = playbackRsp.uint32_offset.get();
            playbackBody.hideChatView = playbackRsp.hide_chat_view.get() == 1;

            LogUtils.d(LOG_TAG, "offset is %d, playbackinfo.size is %d", playbackBody.offset, playbackRsp.rpt_playback_infos.size());

            // Truncation applies only when the response has more than 5000 records; with 5000 or
            // fewer, every record is sorted.
            int c = 0;      // 已解析的消息数，消息过多时用于截断
            boolean flag = false;
            if (playbackRsp.rpt_playback_infos.get().size() > 5000) {
                flag = true;
            }
            for (PbPlaybackInfo.PlaybackInfo info : playbackRsp.rpt_playback_infos.get()) {
                PlaybackInfo playbackInfo = parsePlaybackInfo(info);
                // The record is parsed before this check, and c is compared before it is
                // incremented. With 6000 records, indexes 0 to 5000 are kept (5001 in all), and
                // the loop stops at index 5001, dropping its parsed result.
                if (flag == true && c++ > 5000) {
                    break;
                }
                // msg_type 3 and 15 share one list; any type not matched below is discarded.
                if (playbackInfo.msgType == 1) {
                    playbackBody.chatInfos.add(playbackInfo);
                } else if (playbackInfo.msgType == 2) {
                    playbackBody.msgType2Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 3 || playbackInfo.msgType == 15) {
                    playbackBody.msgType3Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 4) {
                    playbackBody.msgType4Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 6) {
                    playbackBody.msgType6Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 9 ) {
                    playbackBody.msgType9Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 10){
                    playbackBody.msgType10Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 11) {
                    playbackBody.msgType11Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 12) {
                    playbackBody.msgType12Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 13) {
                    playbackBody.msgType13Infos.add(playbackInfo);
                } else if (playbackInfo.msgType == 14) {
                    playbackBody.msgType14Infos.add(playbackInfo);
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            // The failure is only logged; the caller still receives the non-null body.
            LogUtils.d(LOG_TAG, "playback chatinfolist is null");
        }

        // Guards the case where mergeFrom threw and chatInfos was never created.
        if (playbackBody.chatInfos != null) {
            LogUtils.d(LOG_TAG, "playback chatinfolist.size is %d", playbackBody.chatInfos.size());
        }
        return playbackBody;
    }

    /**
     * 解析某一个时刻的消息组
     *
     * @param infoRsp
     * @return PlaybackInfo
     */
    private PlaybackInfo parsePlaybackInfo(PbPlaybackInfo.PlaybackInfo infoRsp) {
        // The three plain fields are copied before any decoding, so they survive a chat body that
        // fails to parse.
        PlaybackInfo info = new PlaybackInfo();
        info.uinType = infoRsp.uin_type.get();
        info.msgType = infoRsp.msg_type.get();
        info.relativeTimestamp = infoRsp.relative_timestamp.get();

        PbCoursePushMsg.MsgBody msgBody = new PbCoursePushMsg.MsgBody();

        byte[] msgBodyData = infoRsp.bytes_chat.get().toByteArray();
        // bytes_chat holds Base64 text; flag 0 is Base64.DEFAULT, and the decoded bytes are a
        // serialized MsgBody.
        byte[] msgBodyData2 = Base64.decode(msgBodyData, 0);
        try {
            msgBody.mergeFrom(msgBodyData2);
            // Only the first entry is kept: extra entries are dropped, and an empty body leaves
            // msgEntry null.
            if (msgBody.rpt_msg_entry.size() > 0) {
                info.msgEntry = msgBody.rpt_msg_entry.get(0);
            }

            // These decodes run only after the chat body parsed, so a bad chat body leaves all ten
            // arrays null.
            info.examData = Base64.decode(infoRsp.bytes_exam.get().toByteArray(), 0);    //试卷
            info.voteData = Base64.decode(infoRsp.bytes_vote.get().toByteArray(), 0);    //投票
            info.redData = Base64.decode(infoRsp.bytes_red.get().toByteArray(), 0);    //红包
            info.couponData = Base64.decode(infoRsp.bytes_coupon.get().toByteArray(), 0);    //优惠券
            info.roomData = Base64.decode(infoRsp.bytes_room.get().toByteArray(), 0);    //房间
            info.recommendData = Base64.decode(infoRsp.bytes_recommend.get().toByteArray(), 0);    //视频推荐
            info.projectTaskData = Base64.decode(infoRsp.bytes_project_task.get().toByteArray(), 0);    //项目任务
            info.praiseData = Base64.decode(infoRsp.bytes_praise.get().toByteArray(), 0);    //点赞
            info.introduceData = Base64.decode(infoRsp.bytes_introduce.get().toByteArray(), 0);    //简介
            info.flowerData = Base64.decode(infoRsp.bytes_flower.get().toByteArray(), 0);    //送花

        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Catching OutOfMemoryError lets one oversized record come back partly filled instead
            // of ending the whole parse loop.
            EduLog.e(LOG_TAG, "OOM", e);
        }

        return info;
    }

}
