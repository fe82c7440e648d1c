/*
 * A BaseMessage built with constructor argument 3 and no fields of its own. ChatAdapter always
 * adds it to the teacher-only list as well.
 */
package com.tencent.k12.module.coursemsg.msg;

public class FrequencyCtrlMessage extends BaseMessage {
	public FrequencyCtrlMessage() {
		super(3);
	}
}
