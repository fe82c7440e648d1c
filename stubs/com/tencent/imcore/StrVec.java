package com.tencent.imcore;

import java.util.ArrayList;

/** Stand-in for the IM SDK core's StrVec. */
public class StrVec extends ArrayList<String> {
}
