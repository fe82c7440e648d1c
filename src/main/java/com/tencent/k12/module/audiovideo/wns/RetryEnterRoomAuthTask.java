package com.tencent.k12.module.audiovideo.wns;

/**
 * Sends the failed EnterRoomAuth request again, under the same sequence number and with the same
 * parameters.
 */
class RetryEnterRoomAuthTask implements Runnable {
    final EnterRoomAuthCallback request;

    RetryEnterRoomAuthTask(EnterRoomAuthCallback request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.wnsAdapter.enterRoomAuth(request.reqSeq, request.sdkAppId, request.courseId, request.termId, request.lessonId,
                request.dataNick, request.privilegeMap, request.teacherRoomId, request.callback);
    }
}
