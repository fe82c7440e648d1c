/*
 * Reports the outcome of sending a course message to the session's OnMsgEventListener through one
 * method for both paths. Success forwards the response's uint32_result and str_errmsg; failure
 * forwards the request's error code and message. Listeners therefore tell outcomes apart by the
 * code. With no listener, nothing is logged or reported.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbcoursemsg.PbCourseMsg;

class SendMsgResultCallback implements Callback<PbCourseMsg.RspBody>
{
    final MsgSession   session;
    final MsgSession.OnMsgEventListener listener;

    SendMsgResultCallback(MsgSession session,MsgSession.OnMsgEventListener listener)
    {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbCourseMsg.RspBody pb)
    {
        if (listener != null)
        {
            LogUtils.d("MsgSession","send course msg success");
            listener.onSendMsgResult(pb.uint32_result.get(), pb.str_errmsg.get());
        }
    }

    @Override
    public void onError(int err, String msg)
    {
        if (listener != null)
        {
            LogUtils.d("MsgSession","send course msg fail");
            listener.onSendMsgResult(err, msg);
        }
    }
}
