/*
 * String constants naming simple commands; classOptAlias and classOpt hold the same value,
 * ClassOpt, so any check by value cannot tell them apart.
 */
package com.tencent.k12.kernel.protocol;

public class PBMsgHelperCmd {
    public static final String classOpt = "ClassOpt";
    public static final String classMode = "ClassMode";
    public static final String handsUpList = "HandsUpList";
    public static final String onlineVote = "OnlineVote";
    public static final String redEnvelope = "RedEnvelope";
    public static final String ntpReq = "NtpReq";
    public static final String ntpReport = "NtpReport";
    public static final String isTxIp = "IsTxIp";
    public static final String getPlayBackTimeSliceFile = "GetPlayBackTimeSliceFile"; // 回播SliceFile
    public static final String cancelAccount = "CancelAccount";
    public static final String getAccountStatus = "GetAccountStatus"; // 查询账号状态


    public static final String classOptAlias = "ClassOpt"; // 与classOpt取值相同
}
