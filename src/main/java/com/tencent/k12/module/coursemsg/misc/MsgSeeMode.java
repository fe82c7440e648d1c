/*
 * Runtime-retained annotation whose two constants are the message-view modes that setMsgSeeMode
 * switches on.
 */
package com.tencent.k12.module.coursemsg.misc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MsgSeeMode {
    int seeTeacher = 0x0;
    int seeAll = 0x1;
}
