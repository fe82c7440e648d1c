/*
 * Passes protobuf requests from Flutter to the app's authenticated network layer and sends the
 * responses back as Flutter method calls. registerPbHandler installs a listener under the
 * "sendPbData" flag. Each call reads a string cmd and byte[] reqData from a map and wraps the
 * bytes in a WnsProxyReq. It sends the request through PBMsgHelper and acknowledges Flutter with
 * success(1) right after sending. The response arrives later in onCompleted, which unwraps the
 * WnsProxyRsp and calls replyPbResult to invoke a method, named after the cmd, on the same
 * activity.
 */
package com.tencent.k12.flutter.Manager;

import android.support.annotation.Nullable;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbwnsproxy.pbwnsproxy;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards pb requests from Flutter and sends the responses back to Flutter.
 */
public class FlutterPBMsgHelper {
    private static final String TAG = "FlutterPBMsgHelper";
    public static void registerPbHandler(final FlutterActivity flutterActivity) {
        FlutterChannelMgr.getInstance().registerFlutterMethodListener(flutterActivity, "sendPbData",
                new FlutterChannelMgr.IFlutterMethodListener() {
                    @Override
                    public void onFlutterMethodListen(Object arguments, final MethodChannel.Result result) {
                        Map<String, Object> hashMap = new HashMap<String, Object>();
                        // Arguments must be a HashMap holding a String cmd and byte[] reqData.
                        // Otherwise a numbered reason is logged and the Flutter call never gets a
                        // result.
                        if (arguments instanceof HashMap) {
                            hashMap = (HashMap<String, Object>) arguments;
                            String cmd;
                            if (hashMap.get("cmd") instanceof String) {
                                cmd = (String) hashMap.get("cmd");
                            } else {
                                LogUtils.i(TAG, "fail to send pb, reason: 2");
                                return;
                            }

                            byte[] reqByteData;
                            if (hashMap.get("reqData") instanceof byte[]) {
                                reqByteData = (byte[]) hashMap.get("reqData");
                                sendPbRequest(cmd, reqByteData);
                                // success(1) only confirms the request was handed off; the real
                                // response reaches Flutter later through replyPbResult.
                                result.success(1);
                            } else {
                                LogUtils.i(TAG, "fail to send pb, reason: 3");
                            }

                        } else {
                            LogUtils.i(TAG, "fail to send pb, reason: 1");
                        }
                    }

                    private void sendPbRequest(String cmd, byte[] reqData) {

                        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
                        if (reqData != null) {
                            request.req_body.set(ByteStringMicro.copyFrom(reqData));
                        } else {
                            LogUtils.i(TAG, "fail to send pb, reason: 4");
                        }

                        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper = new PBMsgHelper<>();
                        // The callback runs when the network layer reports back, and param carries
                        // the cmd used to name the reply.
                        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, cmd, request, 10L, new ListDataCacheCallBack.IDataCacheResultCallBack() {
                            @Override
                            public void onCompleted(ListDataCacheCallBack.ErrorCode resultCode, ResultParam param) {

                                // A null param leaves Flutter with no reply for this request.
                                if (param == null) {
                                    LogUtils.e(TAG, "param is null");
                                    return;
                                }

                                // A transport failure is reported to Flutter as result 1 with no
                                // data.
                                if (resultCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
                                    replyPbResult(1, param.cmd, null);
                                    LogUtils.e(TAG, "fail to receive pb for cmd: " + param.cmd + ", reason: " + 1);
                                    return;
                                }

                                try {
                                    pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
                                    rsp.mergeFrom(param.rspBody);
                                    // A non-zero code in the response head is forwarded as the
                                    // result without data; a response with no head counts as
                                    // success.
                                    if (rsp.head.has()) {
                                        int code = rsp.head.uint32_result.get();
                                        if (code != 0) {
                                            replyPbResult(code, param.cmd, null);
                                            LogUtils.i(TAG, "fail to receive pb for cmd: " + param.cmd + ", reason: " + code);
                                            return;
                                        }
                                    }
                                    // Result 0 carries the inner rsp_body bytes as data.
                                    replyPbResult(0, param.cmd, rsp.rsp_body.get().toByteArray());
                                } catch (InvalidProtocolBufferMicroException e) {
                                    // A body that fails to parse is only printed, so Flutter
                                    // receives no reply.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    private void replyPbResult(int result, String cmd, @Nullable byte[] rsp) {
                        // Takes the third dot-separated part of cmd; for cmd "a.b.Foo" the method
                        // is receivePbDataWithFoo and the cmd argument is "Foo". A cmd with fewer
                        // than three parts throws ArrayIndexOutOfBoundsException.
                        String replyMethod = "receivePbDataWith" + cmd.split("[.]")[2];
                        Map<String, Object> replyArgs = new HashMap<String, Object>();
                        replyArgs.put("result", result);
                        replyArgs.put("cmd", cmd.split("[.]")[2]);
                        // seqNo is fixed at 1 for every reply.
                        replyArgs.put("seqNo", 1);
                        if (rsp != null) {
                            replyArgs.put("data", rsp);
                        }
                        // Uses the activity captured by registerPbHandler, and passes no callback,
                        // so Flutter's return value is ignored.
                        FlutterChannelMgr.getInstance().invokeFlutterMethod(flutterActivity, replyMethod, replyArgs, null);
                    }
                });
    }
}
