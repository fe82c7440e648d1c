/*
 * Declares an empty helper class that has no members or behavior.
 */
package com.tencent.k12.module.push.tinypush;

public class TinyPbMsgHelper {

}
