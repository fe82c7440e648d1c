/*
 * Answers a Flutter method call with the comment parameters held by the comment manager.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class FlutterCommentParamsListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterCommentMgr commentMgr;

    FlutterCommentParamsListener(FlutterCommentMgr flutterCommentMgr) {
        this.commentMgr = flutterCommentMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object obj, MethodChannel.Result result) {
        // Replies only when params exist and are non-empty; otherwise it only logs and sends no
        // reply.
        if (this.commentMgr.params != null && !this.commentMgr.params.isEmpty()) {
            result.success(this.commentMgr.params);
        } else {
            LogUtils.d("FlutterCommentMgr", "no Comment params for flutter");
        }
    }
}
