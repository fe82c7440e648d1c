package com.tencent;

/** Stand-in for the IM SDK (old TIM API): MemberJoinNotifier. */
public class MemberJoinNotifier {
}
