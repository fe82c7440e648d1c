package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): StrVec. */
public class StrVec {
}
