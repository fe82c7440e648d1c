/*
 * Request body for pulling pushed messages for a room. It carries the caller, the room and its
 * last seen sequence, plus optional user-level and room-level refill requests, each listing the
 * missing sequence numbers in lost_seq_arr.
 */
package com.tencent.k12.kernel.push.model;

import java.io.Serializable;
import java.util.List;

public class PullMessageReq implements Serializable {
    public String biz_id;
    public long uid;
    public int platform;
    public int version;
    public long room_id;
    public long room_seq;
    public String room_seq_str; // 请求消息对应的seq序列号，用于拉取消息的请求
    public long last_time_interval;
    public UserReliableReq user_reliable_req;  // 用户维度补消息请求
    public RoomReliableReq room_reliable_req;// 房间维度补消息请求
    public int class_id;


    public static class UserReliableReq implements Serializable {
        public int req_type; // 请求类型
        public long user_reliable_seq;
        public List<Long> lost_seq_arr;
    }

    public static class RoomReliableReq implements Serializable {
        public int req_type; // 请求类型
        public long room_reliable_seq;
        public List<Long> lost_seq_arr;
    }
}
