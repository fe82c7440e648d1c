package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMUser. */
public interface TIMUser {
}
