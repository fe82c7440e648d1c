package com.tencent;

/** Stand-in for the IM SDK (old TIM API): MemberUpdateNotifier. */
public class MemberUpdateNotifier {
}
