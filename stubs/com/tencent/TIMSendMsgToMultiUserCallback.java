package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMSendMsgToMultiUserCallback. */
public class TIMSendMsgToMultiUserCallback {
}
