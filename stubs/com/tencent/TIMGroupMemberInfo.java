package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMGroupMemberInfo. */
public class TIMGroupMemberInfo {
}
