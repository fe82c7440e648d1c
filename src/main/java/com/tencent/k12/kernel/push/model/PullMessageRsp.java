/*
 * Response to a message pull, holding polling intervals, the main message list, and room-level and
 * user-level refill results, each with the current highest sequence and its messages.
 */
package com.tencent.k12.kernel.push.model;

import java.util.List;

public class PullMessageRsp {
    public int time_interval;
    public int max_time_interval;

    public RoomReliableRsp room_reliable_rsp;
    public UserReliableRsp user_reliable_rsp;
    public List<PushMsgInfo> msg_list;


    public static class UserReliableRsp {
        public long now_max_seq;
        public List<PushMsgInfo> msg_list;
    }

    public static class RoomReliableRsp {
        public long now_max_seq;
        public List<PushMsgInfo> msg_list;
    }
}
