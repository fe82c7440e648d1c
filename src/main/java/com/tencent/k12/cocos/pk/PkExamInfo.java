/*
 * Mutable holder for the current PK round: both players' PK info plus the round's id and status.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.pbStudyGroup.pbStudyGroup;

public class PkExamInfo {
    public pbStudyGroup.UserPKInfo opponentUser; // 对手信息
    public pbStudyGroup.UserPKInfo selfUser;               // 自己信息
    public int pkId;           // 本次pk id
    public int pkStatus;  // 本次pk_status
}
