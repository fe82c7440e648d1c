package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMGroupAssistantListener. */
public class TIMGroupAssistantListener {
}
