/*
 * Builds a GetOffCourseRecommendationReq and sends it through WnsProxyPBMsgHelper under the
 * authenticated message type and the "OffCourseRecommendation" command. request() returns at once.
 * The response arrives later through a CourseRecommendCallback, which forwards it to the caller's
 * OnResponseListener.
 */
package com.tencent.k12.module.recommend.helper;

import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pblessonrecommend.PbLessonRecommend;

import java.util.List;

/**
 * 请求相关推荐课程或课程包
 */

public class RecommendCourseRequester {

    public interface OnResponseListener {

        /**
         * 当获取课程推荐信息成功时，回调该接口
         * <p>
         * 假如包和课都为null或者空，表示接口没有返回推荐信息
         */
        void onSuccess(List<PbLessonRecommend.CourseRecommendPackageInfo> packages,
                       List<PbLessonRecommend.CourseRecommendInfo> courses);

        /**
         * 当请求推荐信息失败时，回调该接口
         */
        void onError(String message);
    }

    /**
     * id fills the request's cid and termId its term id; the int termId is widened for the 64-bit
     * field.
     */
    public void request(int id, int termId, OnResponseListener listener) {

        PbLessonRecommend.GetOffCourseRecommendationReq req = new PbLessonRecommend.GetOffCourseRecommendationReq();
        req.uint32_cid.set(id);
        req.uint64_termId.set(termId);
        // The platform field is always set to 1 here, alongside the app's version code.
        req.uint32_platform.set(1);
        req.uint32_version.set(VersionUtils.getVersionCode());

        WnsProxyPBMsgHelper<PbLessonRecommend.GetOffCourseRecommendationReq, PbLessonRecommend.GetOffCourseRecommendationRsp> helper =
                new WnsProxyPBMsgHelper<PbLessonRecommend.GetOffCourseRecommendationReq, PbLessonRecommend.GetOffCourseRecommendationRsp>();

        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "OffCourseRecommendation", 0L, req,
                PbLessonRecommend.GetOffCourseRecommendationRsp.class, new CourseRecommendCallback(this, listener));

    }
}
