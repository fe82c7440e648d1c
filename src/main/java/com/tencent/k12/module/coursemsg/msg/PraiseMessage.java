/*
 * A message carrying praiseText, built with BaseMessage argument 5. ChatAdapter always keeps it in
 * the teacher-only list as well.
 */
package com.tencent.k12.module.coursemsg.msg;

public class PraiseMessage extends BaseMessage {

    public PraiseMessage() {
        super(5);
    }

    public String praiseText;

}
