package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMManager. */
public class TIMManager {
}
