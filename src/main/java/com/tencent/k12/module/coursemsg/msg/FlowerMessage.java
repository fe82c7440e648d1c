/*
 * Plain data row for a flower; both constructors fix msgType to 2, and the four-argument one
 * leaves toNickName and toUin null.
 */
package com.tencent.k12.module.coursemsg.msg;

/**
 * A flower sent by a student, shown as a type 2 row.
 */
public class FlowerMessage extends BaseMessage {

    public FlowerMessage() {
        super(2);
    }

    public FlowerMessage(String fromUin, int flowerCount, String nickName, String courseId) {
        super(2);
        this.fromUin = fromUin;
        this.flowerCount = flowerCount;
        this.nickName = nickName;
        this.courseId = courseId;
    }

    public String fromUin;

    public int flowerCount;

    public String nickName;

    public String toNickName;

    public String toUin;

    public String courseId;

}
