/*
 * Adapts the GetStudentFlowerCntRsp result to IFetchStudentFlowerCountCallback. Success forwards
 * student_flower_cnt from the response's student_flower; error logs the code and message and
 * reports a bare failure. A null callback leaves only the log lines.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbsendflower.PbSendFlower;

class StudentFlowerCountCallback implements Callback<PbSendFlower.GetStudentFlowerCntRsp>
{
    final SendFlowerHandlerMrg                                    handler;
    final SendFlowerHandlerMrg.IFetchStudentFlowerCountCallback callback;


    StudentFlowerCountCallback(SendFlowerHandlerMrg mrg,SendFlowerHandlerMrg.IFetchStudentFlowerCountCallback callback)
    {
        this.handler = mrg;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbSendFlower.GetStudentFlowerCntRsp pb)
    {
        LogUtils.i("SendFlowerHandlerMrg", "get getStudentFlowerCnt success ");
        PbSendFlower.StudentFlower studentFlower = new PbSendFlower.StudentFlower();
        // The count is read from the response's own student_flower field, assigned here.
        studentFlower = pb.student_flower;
        if (callback != null) {
            callback.onFetchStudentFlowerCountSuccess(studentFlower.student_flower_cnt.get());
        }

    }

    @Override
    public void onError(int err, String msg)
    {
        LogUtils.e("SendFlowerHandlerMrg", "errorMsg:" + msg + " errorCode:" + err);
        if (callback != null)
        {
            callback.onFetchStudentFlowerCountFailed();
        }
    }
}
