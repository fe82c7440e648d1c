/*
 * Sends CSC version checks and turns the replies into update nodes. checkUpdate splits the
 * requested ids by channel: ids in CSCUpdateChannelMgr's WNS list go through PBMsgHelper, and the
 * rest go through ConfigCheckCSMgr. Both replies arrive at receivedListener, which parses the body
 * and posts a CheckResultTask to the file thread. That task builds CSCUpdateNode objects and
 * passes them to the listener field. One checkUpdate call can therefore produce one listener
 * callback per channel used.
 */
package com.tencent.k12.kernel.csc.data;

import android.util.Base64;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.config.CSCUpdateChannelMgr;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.configcheck.ConfigCheckCSMgr;
import com.tencent.k12.module.configcheck.ConfigRequest;
import com.tencent.pbcsccheckupdate.PbCSCCheckUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EduCSCUpdateChecker extends CSCUpdateChecker {

    /**
     * Shared by both channel callbacks, which reach it through this package-visible field.
     */
    CSMessageImp.IReceivedListener receivedListener = new CSCMessageListener(this);
    private static final String TAG = "EduCSCUpdateChecker";

    /**
     * Converts one parsed reply into the node list. It runs on the file thread handler.
     */
    class CheckResultTask implements Runnable {

        private PbCSCCheckUpdate.CSCCheckUpdateRsp result;

        public CheckResultTask(PbCSCCheckUpdate.CSCCheckUpdateRsp result) {
            this.result = result;
        }

        @Override
        public void run() {
            int size = result.rpt_msg_check_result.size();
            List<CSCUpdateNode> updatelist = new ArrayList<CSCUpdateNode>(size);

            for (int i = 0; i < size; ++i) {
                PbCSCCheckUpdate.CSCItem result_info = result.rpt_msg_check_result.get(i);
                // Items whose content or md5 is null are left out of the list.
                if (result_info.string_csc_content.get() != null && result_info.string_md5.get() != null) {

                    CSCUpdateNode cscUpdateNode = new CSCUpdateNode(result_info.string_csc_id.get(),
                            result_info.uint32_csc_version.get());
                    // The content string is stored in url for both types. For Content nodes it is
                    // the config itself, saved directly; for Url nodes it is handed to fetchNode.
                    cscUpdateNode.url = result_info.string_csc_content.get();
                    int type = result_info.csc_content_type.get();
                    // Content type 2 maps to Content, and type 1 maps to Url with the md5 kept in
                    // the content field. Any other value leaves type unset by this task, but the
                    // node is still added.
                    if (type == 2) {
                        cscUpdateNode.type = CSCUpdateNode.Type.Content;
                    } else if (type == 1) {
                        cscUpdateNode.type = CSCUpdateNode.Type.Url;
                        cscUpdateNode.content = result_info.string_md5.get();
                    }
                    updatelist.add(cscUpdateNode);
                }
            }
            Log.i(TAG, "updatelist:" + updatelist.size());
            // The listener is called even when the list is empty.
            if (listener != null) {
                listener.onCheckResult(updatelist);
            }
        }
    }

    @Override
    public void checkUpdate(Map<String, Integer> versionList) {


        // A null or empty map sends no request and never calls the listener.
        if (versionList == null || versionList.size() == 0) {
            LogUtils.i(TAG, "versionList is null");
            return;
        }
        List<String> txwnsList = CSCUpdateChannelMgr.getInstance().getWnsList();
        PbCSCCheckUpdate.CSCCheckUpdateReq wnsReq = new PbCSCCheckUpdate.CSCCheckUpdateReq();
        PbCSCCheckUpdate.CSCCheckUpdateReq cloudReq = new PbCSCCheckUpdate.CSCCheckUpdateReq();

        // 将versionList转换成eduCSCCheckUpdateReq
        Log.i(TAG, "versionList.size" + versionList.size());
        // Example: for versions {a:3, b:5} and a WNS list of [b], item a goes into cloudReq and
        // item b into wnsReq, so two requests are sent. A null WNS list sends every id to the
        // cloud channel.
        for (String key : versionList.keySet()) {
            PbCSCCheckUpdate.CSCItem info = new PbCSCCheckUpdate.CSCItem();
            info.string_csc_id.set(key);
            info.uint32_csc_version.set(versionList.get(key));
            Log.i(TAG, "csc_id is " + key);
            if (txwnsList != null && txwnsList.contains(key)) {
                wnsReq.rpt_msg_check_info.add(info);
            } else {
                cloudReq.rpt_msg_check_info.add(info);
            }
        }
        LogUtils.i(TAG, "---- Check CSC Update From Wns (count = %d)----", wnsReq.rpt_msg_check_info.size());
        LogUtils.i(TAG, "---- Check CSC Update From Cloud (count = %d)----", cloudReq.rpt_msg_check_info.size());

        // Each request is sent only when it holds at least one item.
        if (cloudReq.rpt_msg_check_info.size() > 0) {
            Log.i("EduCSCUpdateCheck:req", Base64.encodeToString(cloudReq.toByteArray(), Base64.DEFAULT));
            sendConfigRequest(cloudReq);
        }
        if (wnsReq.rpt_msg_check_info.size() > 0) {
            sendWnsRequest(wnsReq);
        }

    }

    private void sendConfigRequest(PbCSCCheckUpdate.CSCCheckUpdateReq cloudReq) {
        // The payload is the Base64 of the serialized request, and the reply comes back through
        // ConfigCheckCallback.
        ConfigRequest request = new ConfigRequest(1001, 0, Base64.encodeToString(cloudReq.toByteArray(), Base64.DEFAULT));
        ConfigCheckCSMgr.getInstance().request(request, new ConfigCheckCallback(this));
        Log.i(TAG, "request is " + request);
    }

    private void sendWnsRequest(PbCSCCheckUpdate.CSCCheckUpdateReq wnsReq) {
        LogUtils.i(TAG, "checkUpdate wns req.csc:%d", wnsReq.rpt_msg_check_info.size());
        PBMsgHelper<PbCSCCheckUpdate.CSCCheckUpdateRsp> helper = new PBMsgHelper<>();
        // The reply is delivered to DataCacheCallback, which forwards it to receivedListener.
        helper.getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "CSCCheckUpdate", wnsReq, new DataCacheCallback(this));
    }

}
