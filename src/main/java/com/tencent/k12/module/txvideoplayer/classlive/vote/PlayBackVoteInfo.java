/*
 * Holds one vote push event decoded from a playback protobuf message: a begin, end, ranking or
 * close entry, told apart by type. Only the fields that sub-command carries are filled in, and the
 * rest stay at their defaults. The controllers build instances with the MsgBody constructor, then
 * set the timestamp and sheet type from the push list, and use the copy constructor to make extra
 * entries. realEnd is set during position lookup, and setRealEnd records in endFieldChanged
 * whether that call flipped it, so a caller can react once per change. Equality and hashing use
 * only type and voteId.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;

public class PlayBackVoteInfo {
    /**
     * Sub-command from the message, one of the TYPE_ constants below; any other value leaves every
     * other field at its default.
     */
    public int type = 0;
    public int voteId = 0;
    public int termId = 0;
    public long duration = 0;
    public boolean multi = false;
    /**
     * Position of the entry in the playback timeline; the loader sets it from the push list, not
     * from the message, and lookups compare it with playback seconds.
     */
    public long currentTimeStamp = 0;
    public boolean isTimeSet = false;
    public int correctAnswer = 0;
    public int optionCount = 0;
    /**
     * Per-option results from an end message, in message order; the getter hands out this same
     * list, so changes made through it show here.
     */
    public ArrayList<Integer> optionResult = new ArrayList<>();
    public long rankingUin = 0;
    public String rankingNickName = "";
    public String rankingClassName = "";
    public int rankingOrder = 0;
    public String rankingFaceUrl = "";
    public boolean realEnd = false;
    private int sheetType = VoteEventCenter.SHEET_TYPE_DEFAULT;
    public static final int TYPE_BEGIN = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_RANKING = 3;
    public static final int TYPE_CLOSE = 4;

    /**
     * True only when the last setRealEnd call changed realEnd; it stays false until such a call
     * happens.
     */
    protected boolean endFieldChanged = false;

    private String mathRightAnswer;

    /**
     * Copies every field but endFieldChanged, which starts false. The option results are added to
     * this object's own list, so the two objects do not share a list. A null source leaves all
     * defaults.
     */
    public PlayBackVoteInfo(PlayBackVoteInfo info) {
        if (info == null) {
            return;
        }
        this.type = info.type;
        this.voteId = info.getVoteId();
        this.termId = info.termId;
        this.setDuration(info.getDuration());
        this.multi = info.multi;
        this.setCurrentTimeStamp(info.getCurrentTimeStamp());
        this.isTimeSet = info.isTimeSet;
        this.correctAnswer = info.correctAnswer;
        this.optionCount = info.optionCount;
        this.getOptionResult().addAll(info.getOptionResult());
        this.rankingUin = info.rankingUin;
        this.rankingNickName = info.rankingNickName;
        this.rankingClassName = info.rankingClassName;
        this.rankingOrder = info.rankingOrder;
        this.rankingFaceUrl = info.rankingFaceUrl;
        this.realEnd = info.realEnd;
        this.sheetType = info.sheetType;
        this.mathRightAnswer = info.mathRightAnswer;
    }

    /**
     * A null body leaves every field at its default; otherwise init fills them.
     */
    public PlayBackVoteInfo(Pblivevotepush.MsgBody body) {
        if (body == null) {
            return;
        }
        init(body);
    }

    public void init(Pblivevotepush.MsgBody body) {
        if (body == null) {
            return;
        }
        // Only the sub-message that matches this sub-command is read; an unknown value falls to
        // default with nothing else set.
        this.type = body.uint32_subcmd.get();
        switch (this.type) {
            case TYPE_BEGIN:
                this.voteId = body.msg_subcmd0x1_vote_begin.uint32_vote_id.get();
                this.termId = body.msg_subcmd0x1_vote_begin.uint32_term_id.get();
                this.duration = body.msg_subcmd0x1_vote_begin.uint32_vote_time.get();
                this.optionCount = body.msg_subcmd0x1_vote_begin.uint32_result_count.get();
                this.multi = body.msg_subcmd0x1_vote_begin.uint32_multi_option.get() == 1;
                this.isTimeSet = body.msg_subcmd0x1_vote_begin.uint32_is_vote_time_set.get() == 1;
                this.correctAnswer = body.msg_subcmd0x1_vote_begin.uint32_right_answer.get();
                this.mathRightAnswer = body.msg_subcmd0x1_vote_begin.string_right_answer.get();
                // Passes true when the message lacks the is_vote_time_set field and false when it
                // carries it, whatever its value.
                VoteUtils.saveVersionNewOrOld(!body.msg_subcmd0x1_vote_begin.uint32_is_vote_time_set.has());
                break;
            case TYPE_END:
                this.voteId = body.msg_subcmd0x2_vote_end.uint32_vote_id.get();
                this.termId = body.msg_subcmd0x2_vote_end.uint32_term_id.get();
                // Only the answer of the first result message is kept; with no result messages
                // mathRightAnswer keeps its earlier value.
                if (body.msg_subcmd0x2_vote_end.vote_result_message.size() > 0) {
                    this.mathRightAnswer = body.msg_subcmd0x2_vote_end.vote_result_message.get(0).vote_answer.get();
                }
                // Cleared first so a second init on the same object does not add to earlier
                // results.
                this.optionResult.clear();
                for (int i = 0; i < body.msg_subcmd0x2_vote_end.rpt_vote_result.size(); i++) {
                    int vote = body.msg_subcmd0x2_vote_end.rpt_vote_result.get(i);
                    this.optionResult.add(vote);
                }
                break;
            case TYPE_RANKING:
                Pblivevotepush.RankingInfo info = body.msg_subcmd0x3_vote_result.msg_ranking_info.get();
                this.rankingUin = info.uint64_uin.get();
                this.rankingNickName = info.str_nickname.get();
                this.rankingClassName = info.str_classname.get();
                // Stored one-based: a message ranking of 0 becomes rankingOrder 1.
                this.rankingOrder = info.uint32_ranking.get() + 1;
                this.rankingFaceUrl = info.str_img_url.get();
                this.voteId = body.msg_subcmd0x3_vote_result.uint64_vote_id.get();
                break;
            case TYPE_CLOSE:
                this.voteId = body.msg_subcmd0x4_vote_close.uint32_vote_id.get();
                this.termId = body.msg_subcmd0x4_vote_close.uint32_term_id.get();
                break;
            default:
        }
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isMulit() {
        return multi;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public ArrayList<Integer> getOptionResult() {
        return optionResult;
    }

    public int getType() {
        return type;
    }

    public int getVoteId() {
        return voteId;
    }

    public int getTermId() {
        return termId;
    }


    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public String getMathRightAnswer() {
        return mathRightAnswer;
    }

    public boolean isIsTimeSet() {
        return isTimeSet;
    }

    public String getRankingFaceUrl() {
        return rankingFaceUrl;
    }

    public String getRankingNickName() {
        return rankingNickName;
    }

    public String getRankingClassName() {
        return rankingClassName;
    }

    public int getRankingOrder() {
        return rankingOrder;
    }

    public long getRankingUin() {
        return rankingUin;
    }

    public boolean isRealEnd() {
        return realEnd;
    }

    /**
     * The flag is true only if this call changes the value. Going from false to true sets it, and
     * a second true clears it again. The multi controller uses this to dispatch an end once when
     * it turns real.
     */
    public void setRealEnd(boolean realEnd) {
        if (this.realEnd != realEnd) {
            this.endFieldChanged = true;
        } else {
            this.endFieldChanged = false;
        }
        this.realEnd = realEnd;
    }

    public boolean isEndFieldChanged() {
        return endFieldChanged;
    }

    @Override
    public String toString() {
        return "PlayBackVoteInfo{" +
                "mCurrentTimeStamp=" + currentTimeStamp +
                ", mType=" + type +
                ", mVoteId=" + voteId +
                ", mDuration=" + duration +
                ", mIsMulit=" + multi +
                ", mOptionCount=" + optionCount +
                ", mOptionResult=" + optionResult +
                '}';
    }

    /**
     * Two entries are equal when type and voteId match, whatever their timestamps, results or
     * ranking data; for example, two ranking entries of one vote compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlayBackVoteInfo that = (PlayBackVoteInfo)obj;
        return that.type == this.type && that.voteId == this.voteId;
    }

    @Override
    public int hashCode() {
        return objectHashCode(this.type, this.voteId);
    }

    /**
     * Same 31-based fold as Arrays.hashCode: start at 1, multiply by 31 and add each element's
     * hash, 0 for null; a null array gives 0. For hashCode the two ints are boxed, so the result
     * is 31*(31+type)+voteId.
     */
    public static int objectHashCode(Object... objects) {
        int hashCode = 1;
        if (objects == null) {
            return 0;
        } else {
            for (Object element : objects) {
                hashCode = 31 * hashCode + (element == null ? 0 : element.hashCode());
            }
            return hashCode;
        }
    }

    public int getSheetType() {
        return sheetType;
    }

    /**
     * Set by the loader from the push entry's msgType; dispatchVoteEvent passes it as type in the
     * begin bundle.
     */
    public void setSheetType(int type) {
        this.sheetType = type;
    }
}
