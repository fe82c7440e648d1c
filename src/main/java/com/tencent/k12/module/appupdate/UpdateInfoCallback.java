/*
 * Handles the reply to the CheckAppUpdate request made through the list data cache, decoding the
 * protobuf body into the same listener calls the HTTP path uses. It uses -1 when the request
 * itself failed and -2 when the body cannot be parsed. A good reply reports the source as wns
 * before onSuccess is called.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbcheckappupdate.PBCheckAppUpdate;

/**
 * @brief 解析 CheckAppUpdate 的回包。安装包 MD5 放在 version 参数里交给监听者
 */
class UpdateInfoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final AppUpdateCSMgr csMgr;
    final AppUpdateCSMgr.IAppCheckUpdateListener listener;

    UpdateInfoCallback(AppUpdateCSMgr csMgr, AppUpdateCSMgr.IAppCheckUpdateListener listener) {
        this.csMgr = csMgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code, ResultParam param) {
        // A null param is treated as an error, and the error code's text becomes the message.
        if (code != ListDataCacheCallBack.ErrorCode.SUCCESS || param == null) {
            LogUtils.e("AppUpdateCSMgr", "CheckAppUpdate fail, code=%s", code);
            listener.onFailed(-1, String.valueOf(code));
            return;
        }
        try {
            PBCheckAppUpdate.CheckAppUpdateRsp rsp = new PBCheckAppUpdate.CheckAppUpdateRsp();
            rsp.mergeFrom(param.rspBody);
            csMgr.reportServerless(0, "wns");
            listener.onSuccess(rsp.uint32_type.get(), rsp.string_android_url.get(), rsp.string_md5.get(),
                    rsp.string_what_is_new.get());
        } catch (Exception e) {
            LogUtils.e("AppUpdateCSMgr", "CheckAppUpdate parse fail, %s", e.getMessage());
            listener.onFailed(-2, e.getMessage());
        }
    }
}
