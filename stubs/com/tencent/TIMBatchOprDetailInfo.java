package com.tencent;

/** Stand-in for the IM SDK (old TIM API): TIMBatchOprDetailInfo. */
public class TIMBatchOprDetailInfo {
}
