/*
 * Mutable bean for one study-group student: uin, index, name, forbid state, red packet count, head
 * image and a close-by-me flag. Identity rests on uin and index alone, since both equals and
 * hashCode read only those two fields, so two instances that differ only in name, forbid state or
 * any other field compare equal and hash alike.
 */
package com.tencent.k12.module.studygroup.live.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SGStudent {
    private long mUin;
    private int mIndex;
    private String mName;
    /**
     * Starts at 0, which is neither ForbidState value, until setForbidState is called.
     */
    private @ForbidState
    int mForbidState;

    private int mRedPacketCount;
    private String mHeadImg;
    private boolean mCloseByMe;

    /**
     * SOURCE retention means the IntDef is only a compile-time lint check; nothing stops other
     * ints from being stored at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ForbidState.STATE_FORBIDDEN, ForbidState.STATE_FORBIDDEN_ALL})
    public @interface ForbidState {
        int STATE_FORBIDDEN = 1;
        int STATE_FORBIDDEN_ALL = 2;
    }

    public long getUin() {
        return mUin;
    }

    public String getUinStr() {
        return String.valueOf(mUin);
    }

    public void setUin(long uin) {
        mUin = uin;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getForbidState() {
        return mForbidState;
    }

    public void setForbidState(@ForbidState int forbidState) {
        mForbidState = forbidState;
    }

    public int getRedPacketCount() {
        return mRedPacketCount;
    }

    public void setRedPacketCount(int redPacketCount) {
        mRedPacketCount = redPacketCount;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(String headImg) {
        mHeadImg = headImg;
    }

    public void setCloseByMe(boolean closeByMe) {
        mCloseByMe = closeByMe;
    }

    public boolean isCloseByMe() {
        return mCloseByMe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SGStudent student = (SGStudent) o;
        // Compares uin first and then index; the other fields play no part in equality.
        if (mUin != student.mUin) {
            return false;
        } else if (mIndex != student.mIndex) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The long and int are boxed and folded as in Arrays.hashCode, e.g. uin 5, index 2 gives
        // (1*31+5)*31+2 = 1118.
        return computeHash(mUin, mIndex);
    }

    /**
     * Null array yields 0 and each null element adds 0, matching the Arrays.hashCode convention.
     */
    private static int computeHash(Object... objs) {
        if(objs == null){
            return 0;
        }
        int hash = 1;
        for (Object obj : objs) {
            hash = hash * 31 + (obj == null ? 0 : obj.hashCode());
        }
        return hash;
    }

    @Override
    public String toString() {
        // mCloseByMe is not included in the output.
        StringBuilder sb = new StringBuilder();
        sb.append("SGStudent{").append("mUin=").append(mUin).append(", mIndex=")
                .append(mIndex).append(", mName='").append(mName).append("\'")
                .append(", mForbidState=").append(mForbidState).append(", mRedPacketCount=")
                .append(mRedPacketCount).append(", mHeadImg='").append(mHeadImg).append("\'}");
        return sb.toString();
    }
}
