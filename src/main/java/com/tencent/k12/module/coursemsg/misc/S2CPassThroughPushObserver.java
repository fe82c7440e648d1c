/*
 * Base observer for server pass-through pushes. Each instance is bound to one sub-command string
 * and ignores pushes whose cmd key holds any other value. For a matching push it reads the course
 * id as termId, decodes the Base64 msg field into raw bytes, and passes both to onPassThroughPush,
 * which subclasses implement. For the no-speak command it first records the push trace id in the
 * shared monitor information.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.PushUtils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;

/**
 * 透传消息的Observer基类，将push中的各种Key值，进行解析，并传递给子类处理。
 *
 */
public abstract class S2CPassThroughPushObserver extends CSPush.CSPushObserver {

    protected String cmd;

    public S2CPassThroughPushObserver(EventObserverHost observerHost, String cmd) {
        super(observerHost);
        this.cmd = cmd;
    }

    public void onPushCome(String type, PushMsgData pushMsgData) {
        if (pushMsgData == null || type == null) {
            return;
        }

        String cmdInPush = pushMsgData.get(PassThrough.keyCmd);
        LogUtils.d("S2CPassThroughPushObserver", "onPushCome, cmd is %s.", type);

        // TextUtils.equals treats two nulls as equal, so a null cmd matches a push that has no cmd
        // key.
        if (!TextUtils.equals(cmd, cmdInPush)) {
            return;
        }

        if (TextUtils.equals(cmd, PassThroughCmd.cmdNoSpeak)) {
            BaseMonitorInformation.getInstance().typeOneValues.put("noSpeak", PushUtils.getTraceId(pushMsgData));
        }

        // 0 is passed to Utils.parseInt as the default value for the course id.
        int termId = Utils.parseInt(pushMsgData.get(PassThrough.keyCourseId), 0);

        String base64BizBody = pushMsgData.get(PassThrough.keyMsg);
        // A push with an empty or missing msg field never reaches onPassThroughPush.
        if (TextUtils.isEmpty(base64BizBody)) {
            LogUtils.d("S2CPassThroughPushObserver", "onPushCome, base64BizBody is null");
            return;
        }
        // Base64.DEFAULT decodes the standard alphabet; malformed input makes decode throw
        // IllegalArgumentException, which is not caught here.
        byte[] content = android.util.Base64.decode(base64BizBody, Base64.DEFAULT);
        LogUtils.d("S2CPassThroughPushObserver", "onPassThroughPush, termId is %d.", termId);
        onPassThroughPush(termId, content);
    }

    protected abstract void onPassThroughPush(final int termId, final byte[] body);

    /**
     * 服务器下行透传消息子Cmd
     */
    public static class PassThroughCmd {
        public static final String cmdCode98 = "98";
        public static final String cmdNoSpeak = "184";  // 禁言
        public static final String cmdCode4= "4";
    }

    /**
     * 透传消息的json包中每条属性key的值
     */
    public static class PassThrough {
        public static final String keyCmd = "cmd";
        public static final String keyCourseId = "courseid";
        public static final String keyMsg = "msg";
    }
}
