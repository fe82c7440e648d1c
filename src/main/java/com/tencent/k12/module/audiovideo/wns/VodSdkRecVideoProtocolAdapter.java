/*
 * Implements the SDK's recorded-video protocol by building protobuf requests and sending them
 * through PBMsgHelper with authentication. Each request serializes an inner body and nests it
 * inside an outer request with a standard message head. The inner body carries a common head from
 * buildReqHead, the term id and the file ids. Responses arrive asynchronously at
 * DescribeRecVideoCallback or PatchRecVideoCallback. Both call back into convertRecVideoInfo to
 * turn protobuf video records into the SDK's RecVideoInfo and TranscodeItem objects.
 */
package com.tencent.k12.module.audiovideo.wns;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBHelper;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbrecvideo.PbRecVideo;
import com.tencent.pbvideocenterhead.PbVideoCenterHead;

import java.util.ArrayList;
import java.util.List;

public class VodSdkRecVideoProtocolAdapter implements RecVideoProtocol {

    private static final String LOG_TAG = "VodSdkWnsProtocolAdapter";
    private static final String EMPTY_PLAY_URL_TAG = "VodSdkWnsProtocolPlayUrlEmpty";


    /**
     * Service app ids for the request head; buildReqHead chooses between the FuDao online and test
     * values.
     */
    enum SrvType {
        FuDaoTest(100), // 辅道测试
        FuDaoOnLine(101), // 辅道外网
        KeTangTest(200), // 正课测试
        KeTangOnLine(201), // 正课外网
        ;

        final public int intType;

        SrvType(int intType) {
            this.intType = intType;
        }
    }

    /**
     * Uses srv_appid 101, or 100 when the debug server environment is 1. Adds the current account
     * id as uin when it is non-empty. Gives every request a freshly generated trace id.
     */
    private PbVideoCenterHead.PbReqMsgHead buildReqHead() {
        PbVideoCenterHead.PbReqMsgHead req = new PbVideoCenterHead.PbReqMsgHead();
        int srv_appid = SrvType.FuDaoOnLine.intType;
        if (KernelConfig.DebugConfig.serverEnv == 1) {
            srv_appid = SrvType.FuDaoTest.intType;
        }
        req.int32_srv_appid.set(srv_appid);
        String uin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (!TextUtils.isEmpty(uin)) {
            // Long.parseLong throws NumberFormatException if the account id is not a decimal
            // number. An empty id leaves uin unset, so the log below shows the field's default.
            req.uint64_uin.set(Long.parseLong(uin));
        }
        req.string_trace_id.set(Util.generateTraceId());
        EduLog.i(LOG_TAG, "getSingleRecVideo.traceId : " + req.string_trace_id.get()
                + "  uin : " + req.uint64_uin.get()
                + " srv_appid " + srv_appid);
        return req;
    }

    @Override
    public boolean getDescribeRecVideoState() {
        // Delegates to the stored user setting; the adapter keeps no state of its own for it.
        return SettingUtil.getDescribeRecVideoState();
    }

    @Override
    public void getSingleRecVideo(int appId, String fileId, final IGetSingleRecVideoCallback callBack) {
        EduLog.i(LOG_TAG, "getSingleRecVideo.appId: " + appId + " fileId " + fileId);
        PbRecVideo.DescribeRecVideoReq req = new PbRecVideo.DescribeRecVideoReq();
        PbRecVideo.DescribeRecVideoReqBody reqBody = new PbRecVideo.DescribeRecVideoReqBody();
        reqBody.req_head.set(buildReqHead());
        reqBody.int32_term_id.set(appId);
        reqBody.vod_type.set(0);
        // fileId must be a decimal string; a non-numeric value throws here, before any request is
        // sent.
        reqBody.int64_file_id.set(Long.parseLong(fileId));
        req.head.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));
        // The inner body is serialized and wrapped as bytes, matching the two-stage decode that
        // the callbacks perform on the response.
        req.buz_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
        PBMsgHelper helper = new PBMsgHelper();
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "DescribeRecVideo", req, new DescribeRecVideoCallback(this, callBack));
    }

    @Override
    public void getPatchRecVideo(int appId, List<Long> fileIdList, final IGetPatchRecVideoCallback callBack) {
        PbRecVideo.PatchDescribeRecVideoReq req = new PbRecVideo.PatchDescribeRecVideoReq();
        PbRecVideo.PatchDescribeRecVideoReqBody reqBody = new PbRecVideo.PatchDescribeRecVideoReqBody();
        reqBody.req_head.set(buildReqHead());
        reqBody.int32_term_id.set(appId);
        reqBody.vod_type.set(0);
        // All ids go into one request, and PatchRecVideoCallback converts the returned list in the
        // order it arrives.
        reqBody.int64_file_ids.set(fileIdList);
        req.head.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));
        req.buz_boy.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
        PBMsgHelper helper = new PBMsgHelper();
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "PatchDescribeRecVideo", req, new PatchRecVideoCallback(this, callBack));
    }

    /**
     * video_infos 可能多个
     */
    final RecVideoInfo convertRecVideoInfo(PbRecVideo.RecVideoInfo info) {
        // Copies the file id and the Base64 key string, then maps each transcode entry field by
        // field. An empty video_infos list yields an empty list, which the single-video callback
        // rejects and the batch callback accepts.
        RecVideoInfo recVideoInfo = new RecVideoInfo();
        recVideoInfo.setFileId(info.int64_file_id.get());
        recVideoInfo.setDk(info.string_dk.get());
        ArrayList<TranscodeItem> transcodeItemArrayList = new ArrayList<>();
        for (PbRecVideo.TranscodeVideoInfo t : info.video_infos.get()) {
            TranscodeItem item = new TranscodeItem();
            item.setAudioCodec(t.string_audio_codec.get());
            item.setVideoCodec(t.string_video_codec.get());
            item.setDuration(t.uint32_duration.get());
            item.setExpire(t.uint32_expire.get());
            item.setUrl(t.string_url.get());
            // Only the value 1 becomes true; 0 or any other value becomes false.
            item.setIsSpeedHd(t.uint32_is_speed_hd.get() == 1);
            item.setBitrate(t.uint32_video_bitrate.get());
            item.setSize(t.uint32_size.get());
            item.setHeight(t.uint32_height.get());
            item.setWidth(t.uint32_width.get());
            // The transcode template id is stored as the item's definition.
            item.setDefinition(t.uint32_template_id.get());
            transcodeItemArrayList.add(item);
        }
        recVideoInfo.setVideoInfos(transcodeItemArrayList);
        return recVideoInfo;
    }

}
