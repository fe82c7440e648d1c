/*
 * A plain holder for timing data about entering a room, requesting a view and receiving the first
 * frame, plus two arc_vid figures. Long fields are named for the start and end of steps, and int
 * fields share those step names without the start or end suffix. Nothing in the class computes or
 * checks the values; every field starts at zero and is public, so zero cannot be told apart from a
 * field that was never set.
 */
package com.tencent.av.internal;

public class TimeConsumeInfo {
    /**
     * The enterroom long fields are listed roughly in step order, with nested steps inside their
     * outer start and end, for example connect_start and connect_end lie inside
     * request_enter_room_start and request_enter_room_end.
     */
    public long enterroom_start = 0;
    public long enterroom_request_auth_key_and_int_svr_conn_info_start = 0;
    public long enterroom_net_channel_send_app_cmd_start = 0;
    public long enterroom_net_channel_send_app_cmd_end = 0;
    public long enterroom_request_auth_key_and_int_svr_conn_info_end = 0;
    public long enterroom_init_avsdk_core_start = 0;
    public long enterroom_init_avsdk_core_end = 0;
    public long enterroom_init_audio_device_start = 0;
    public long enterroom_init_audio_device_end = 0;
    public long enterroom_init_video_device_start = 0;
    public long enterroom_init_video_device_end = 0;
    public long enterroom_request_enter_room_start = 0;
    public long enterroom_connect_start = 0;
    public long enterroom_connect_end = 0;
    public long enterroom_send_request_enter_room_cmd_start = 0;
    public long enterroom_send_request_enter_room_cmd_end = 0;
    public long enterroom_request_enter_room_end = 0;
    public long enterroom_end = 0;
    /**
     * The int fields repeat the step names of the long fields above but nothing here links them,
     * so a caller must not assume enterroom_connect equals enterroom_connect_end minus
     * enterroom_connect_start.
     */
    public int enterroom_total = 0;
    public int enterroom_request_auth_key_and_int_svr_conn_info = 0;
    public int enterroom_net_channel_send_app_cmd = 0;
    public int enterroom_init_avsdk_core = 0;
    public int enterroom_init_audio_device = 0;
    public int enterroom_init_video_device = 0;
    public int enterroom_request_enter_room = 0;
    public int enterroom_connect = 0;
    public int enterroom_send_request_enter_room_cmd = 0;

    /**
     * View-request fields have only long stamps and no matching int fields.
     */
    public long requestview_start = 0;
    public long requestview_send_request_cmd_start = 0;
    public long requestview_send_request_cmd_end = 0;
    public long requestview_end = 0;

    public long recvdata_start = 0;
    public long recvdata_recv_first_udt_pkg = 0;
    public long recvdata_send_first_pkg_to_dec = 0;
    public long recvdata_decode_first_frame_end = 0;
    public long recvdata_discard_first_frame = 0;
    public long recvdata_end = 0;
    /**
     * The recv_rcvf int fields mostly mirror the recvdata stamps, but send_first_frame_to_render
     * has no matching recvdata stamp.
     */
    public int recv_rcvf_total = 0;
    public int recv_rcvf_recv_first_udt_pkg = 0;
    public int recv_rcvf_send_first_pkg_to_dec = 0;
    public int recv_rcvf_decode_first_frame = 0;
    public int recv_rcvf_discard_first_frame = 0;
    public int recv_rcvf_send_first_frame_to_render = 0;
    /**
     * Defaults to false, so an unset value reads the same as a first frame that was not an
     * I-frame.
     */
    public boolean recv_rcvf_is_first_iframe = false;

    /**
     * These two counters stand apart from the room, view and receive groups above.
     */
    public int arc_vid_total = 0;
    public int arc_vid_tinyid_to_id = 0;
}
