/*
 * Sends the welfare protobuf requests through WnsProxyPBMsgHelper and converts the responses.
 * fetchWelfareInfo issues GetWelfareInfo and hands the reply to WelfareInfoRspCallback, which
 * wraps the caller's callback. toWelfareInfo maps a GetWelfareInfoRsp to a WelfareInfo.
 * receiveWelfare and receiveWelfareBound both issue ReceiveWelfare: the first with no phone, the
 * second with phone and checksum when both are given.
 */
package com.tencent.k12.module.welfare;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbwelfareinfo.pbwelfareinfo;

import java.util.ArrayList;
import java.util.List;

public class WelfarePresenter {
    static void fetchWelfareInfo(Callback<WelfareInfo> callback) {
        WnsProxyPBMsgHelper<pbwelfareinfo.GetWelfareInfoReq, pbwelfareinfo.GetWelfareInfoRsp> helper = new WnsProxyPBMsgHelper<>();
        pbwelfareinfo.GetWelfareInfoReq req = new pbwelfareinfo.GetWelfareInfoReq();
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetWelfareInfo", 10L, req, pbwelfareinfo.GetWelfareInfoRsp.class, new WelfareInfoRspCallback(callback));
    }

    static WelfareInfo toWelfareInfo(pbwelfareinfo.GetWelfareInfoRsp rsp) {
        // A null response yields null. Passed to WelfareDialog.setView with no earlier info, that
        // makes the dialog dismiss itself.
        if (rsp == null) {
            return null;
        }
        List<WelfareInfo.WelfareCourseInfo> courses = new ArrayList<>();
        List<pbwelfareinfo.WelfareCourseInfo> pbCourseInfo = rsp.course_info_list.get();
        // Null entries are dropped, so 3 entries with one null give 2 courses.
        for (pbwelfareinfo.WelfareCourseInfo pbCourseInfo1 : pbCourseInfo) {
            WelfareInfo.WelfareCourseInfo courseInfo = toCourseInfo(pbCourseInfo1);
            if (null != courseInfo) {
                courses.add(courseInfo);
            }
        }
        WelfareInfo welfare = new WelfareInfo();
        welfare.courses = courses;

        List<pbwelfareinfo.WelfareCouponInfo> coupon = rsp.coupon_info_list.get();
        // Only the number of coupons is kept, so 2 coupon entries give couponCount 2 and a null
        // list gives 0.
        welfare.couponCount = coupon == null ? 0 : coupon.size();
        return welfare;
    }

    private static WelfareInfo.WelfareCourseInfo toCourseInfo(pbwelfareinfo.WelfareCourseInfo pbInfo) {
        if (pbInfo == null) {
            return null;
        }
        // Copies each protobuf field into the plain model, one to one.
        WelfareInfo.WelfareCourseInfo info = new WelfareInfo.WelfareCourseInfo();
        info.courseId = pbInfo.course_id.get();
        info.courseType = pbInfo.type.get();
        info.subject = pbInfo.subject.get();
        info.courseName = pbInfo.course_name.get();
        info.coursePlan = pbInfo.course_plan.get();
        info.teacherName = pbInfo.teacher_name.get();
        info.imageUrl = pbInfo.image_url.get();
        return info;
    }

    public interface GetWelfareCallback {
        void onResult(int errCode, int errSubCode, int serverCode);
    }

    static void receiveWelfare(final GetWelfareCallback callback) {
        // Passing null for both phone and checksum leaves the phone fields out of the request.
        receiveWelfareBound(null, null, callback);
    }

    static void receiveWelfareBound(final String phone, String checkSum, final GetWelfareCallback callback) {
        pbwelfareinfo.ReceiveWelfareReq req = new pbwelfareinfo.ReceiveWelfareReq();
        // Phone and checksum are set only together, so a phone with an empty checksum sends
        // neither.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(checkSum)) {
            req.phone_num.set(phone);
            req.check_sum.set(checkSum);
        }
        // Every request carries the current login type and a bind value of 1, whether or not a
        // phone was added.
        req.uid_type.set(KernelUtil.getLoginType());
        req.bind.set(1);
        WnsProxyPBMsgHelper<pbwelfareinfo.ReceiveWelfareReq, pbwelfareinfo.ReceiveWelfareRsp> helper = new WnsProxyPBMsgHelper<>();
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ReceiveWelfare", 0L, req, pbwelfareinfo.ReceiveWelfareRsp.class, new ReceiveWelfareRspCallback(callback));
    }
}
