/*
 * Receives the ClassUser reply. On SUCCESS it parses the WnsProxyRsp wrapper and passes the inner
 * body bytes to handleMemberPage. Any other error code, or a wrapper that fails to parse, is
 * dropped, so member state stays as it was while MemberPollTask keeps polling.
 */
package com.tencent.k12.module.coursemsg.member;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbwnsproxy.pbwnsproxy;

class MemberListResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            pbwnsproxy.WnsProxyRsp proxyRsp = new pbwnsproxy.WnsProxyRsp();
            try {
                proxyRsp.mergeFrom(resultParam.rspBody);
                byte[] data = proxyRsp.rsp_body.get().toByteArray();
                members.handleMemberPage(data);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }

    final CourseMembers members;

    MemberListResultCallback(CourseMembers members) {
        this.members = members;
    }
}
