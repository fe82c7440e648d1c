package com.tencent.k12stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's CDN: the files it downloads, made from the data set (StubData) and answered
 * by the web stand-in (StubWeb) at the URLs the data set gives: the study material and its preview
 * page, each live lesson's PPT zip, the activity pop-up's and the invite poster's pictures, and the
 * recorded lessons' HLS playlists and segments.
 */
final class StubCdn {

    /** Registers the files of the data set with the web stand-in. */
    static void register() {
        StubWeb.file(String.format(StubData.MATERIAL_URL, StubData.MATERIAL_FILE_ID), "application/pdf", material());
        StubWeb.file(String.format(StubData.MATERIAL_PREVIEW_URL, StubData.MATERIAL_FILE_ID), "text/html; charset=utf-8",
                ("<html><body><h1>" + StubData.MATERIAL_NAME + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        for (StubData.Course c : StubData.COURSES) {
            for (StubData.Lesson l : c.lessons) {
                StubWeb.file(String.format(StubData.PPT_URL, c.termId, l.id), "application/zip", ppt(l));
                if (l.id == StubData.ENCRYPTED_LESSON_ID) {
                    StubWeb.file(String.format(StubData.TIME_SLICE_URL, c.termId, StubData.videoFileId(l)), "application/octet-stream", timeSlice(l));
                    StubWeb.file(String.format(StubData.SIGNAL_URL, c.termId, StubData.videoFileId(l)), "application/octet-stream", signal(l));
                }
            }
        }
        StubWeb.cgi(StubData.PLAYBACK_ANNEX_PATH, StubCdn::playbackAnnex);
        StubWeb.cgi(StubData.VOD_HLS_PATH, StubCdn::playlist);
        StubWeb.cgi(StubData.VOD_SEGMENT_PATH, StubCdn::segment);
    }

    /** The pop-up's picture for a grade and a course (the invite poster's: grade 0): one solid colour made from both. */
    static void popupPicture(String url, int grade, int courseId) {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color((grade * 7919 + courseId * 104729) & 0xFFFFFF));
        g.fillRect(0, 0, 300, 400);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StubWeb.file(url, "image/png", out.toByteArray());
    }

    /** A chat picture and its thumbnail: one solid colour made from the file id, at the data set's sizes. */
    static void chatPicture(String fileId, String url, String thumbUrl) {
        int[][] sizes = {StubData.CLASS_CHAT_PIC_SIZE, StubData.CLASS_CHAT_THUMB_SIZE};
        String[] urls = {url, thumbUrl};
        for (int i = 0; i < 2; i++) {
            BufferedImage img = new BufferedImage(sizes[i][0], sizes[i][1], BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(fileId.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, sizes[i][0], sizes[i][1]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            StubWeb.file(urls[i], "image/png", out.toByteArray());
        }
    }

    /** A PDF of the material's size that names it. */
    private static byte[] material() {
        byte[] pdf = new byte[(int) StubData.MATERIAL_SIZE];
        Arrays.fill(pdf, (byte) ' ');
        byte[] head = ("%PDF-1.4\n% " + StubData.MATERIAL_NAME + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = "\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, pdf, 0, head.length);
        System.arraycopy(tail, 0, pdf, pdf.length - tail.length, tail.length);
        return pdf;
    }

    /** The lesson's PPT: its page, and its page ids (lessonId * 100 + 1, ...) as ids.js lists them. */
    private static byte[] ppt(StubData.Lesson l) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><head><title>" + l.name + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("ids.js"));
            zip.write(("window.IDS = {\"1\":" + (l.id * 100 + 1) + "}").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The playback annex of the lesson of the query (term, lesson), if it is over; else 404. */
    private static StubWeb.Answer playbackAnnex(StubWeb.Request req) {
        String lesson = req.param("lesson");
        StubData.Lesson l = lesson == null || !lesson.matches("\\d{1,18}") ? null : StubData.lesson(Long.parseLong(lesson));
        if (l == null || !String.valueOf(l.course.termId).equals(req.param("term")) || l.end > System.currentTimeMillis() / 1000) {
            return new StubWeb.Answer(404, "text/plain", "no such annex".getBytes(StandardCharsets.UTF_8));
        }
        return new StubWeb.Answer(200, "application/octet-stream", playbackAnnex(l));
    }

    /**
     * A lesson's playback annex (a PlaybackRspBody): the class content of the data set as the lesson's class had it,
     * each entry at its second in the recording, which starts as the lesson begins (what was said before, at 0):
     * the classmates' chat (type 1); the quiz (type 3) from the lesson's begin, with the classmates' right answers
     * ranked at their seconds, ended with their answers' counts after RECORDED_VOTE_SECONDS and closed as the lesson
     * ends; the red packet (type 4) sent, grabbed by the classmates and ended at its seconds, and its grabs (credits
     * and ranking) in the spec info; the coupon (type 6) the teacher sent at its second. Each payload is Base64 text
     * of its push message.
     */
    static byte[] playbackAnnex(StubData.Lesson l) {
        int termId = l.course.termId;
        java.util.List<com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo> infos = new java.util.ArrayList<>();
        for (int i = 0; i < StubData.CLASS_CHAT.length; i++) {
            com.tencent.pbcoursepushmsg.PbCoursePushMsg.MsgEntry entry = new com.tencent.pbcoursepushmsg.PbCoursePushMsg.MsgEntry();
            entry.msg_msg_head.uint64_from_uin.set(StubData.CLASSMATE_UINS[i]);
            entry.msg_msg_head.uint32_room_id.set(termId);
            entry.msg_msg_head.uint32_course_id.set(l.course.id);
            entry.msg_msg_head.uint32_msg_seq.set(i + 1);
            entry.msg_msg_head.uint32_msg_time.set((int) (l.begin - StubData.CLASS_CHAT_SECONDS[i]));
            entry.msg_msg_head.str_nick_name.set(StubData.CLASSMATE_NAMES[i]);
            com.tencent.pbcoursemsg.PbCourseMsg.Elem text = new com.tencent.pbcoursemsg.PbCourseMsg.Elem();
            text.uint32_elem_type.set(1);
            text.msg_text.bytes_str.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(
                    StubData.CLASS_CHAT[i].getBytes(StandardCharsets.UTF_8)));
            entry.msg_body.msg_rich_text.rpt_msg_elems.add(text);
            com.tencent.pbcoursemsg.PbCourseMsg.Elem nick = new com.tencent.pbcoursemsg.PbCourseMsg.Elem();
            nick.uint32_elem_type.set(18);
            nick.msg_add_info.str_nick_name.set(StubData.CLASSMATE_NAMES[i]);
            entry.msg_body.msg_rich_text.rpt_msg_elems.add(nick);
            com.tencent.pbcoursepushmsg.PbCoursePushMsg.MsgBody body = new com.tencent.pbcoursepushmsg.PbCoursePushMsg.MsgBody();
            body.rpt_msg_entry.add(entry);
            com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo info = annexEntry(1, -StubData.CLASS_CHAT_SECONDS[i]);
            info.bytes_chat.set(base64(body.toByteArray()));
            infos.add(info);
        }
        // the quiz: its begin, the right answers ranked in their order, its end with the counts of each option, its close
        com.tencent.pblivevotepush.Pblivevotepush.MsgBody begin = new com.tencent.pblivevotepush.Pblivevotepush.MsgBody();
        begin.uint32_subcmd.set(1);
        begin.msg_subcmd0x1_vote_begin.uint32_vote_id.set(StubData.VOTE_ID);
        begin.msg_subcmd0x1_vote_begin.uint32_term_id.set(termId);
        begin.msg_subcmd0x1_vote_begin.uint32_vote_time.set(0);
        begin.msg_subcmd0x1_vote_begin.uint32_result_count.set(StubData.VOTE_OPTIONS);
        begin.msg_subcmd0x1_vote_begin.uint32_start_time.set((int) l.begin);
        begin.msg_subcmd0x1_vote_begin.uint32_right_answer.set(StubData.VOTE_RIGHT_ANSWER);
        begin.msg_subcmd0x1_vote_begin.uint32_is_vote_time_set.set(0);
        begin.msg_subcmd0x1_vote_begin.uint64_teacher_uin.set(StubData.TEACHER_ID);
        infos.add(vote(0, begin));
        com.tencent.pblivevotepush.Pblivevotepush.MsgBody end = new com.tencent.pblivevotepush.Pblivevotepush.MsgBody();
        end.uint32_subcmd.set(2);
        end.msg_subcmd0x2_vote_end.uint32_vote_id.set(StubData.VOTE_ID);
        end.msg_subcmd0x2_vote_end.uint32_term_id.set(termId);
        for (int option = 0; option < StubData.VOTE_OPTIONS; option++) {
            int n = 0;
            for (int answer : StubData.CLASSMATE_VOTE_ANSWERS) {
                n += (answer >> option) & 1;
            }
            end.msg_subcmd0x2_vote_end.rpt_vote_result.add(n);
        }
        int rank = 0;
        for (int i = 0; i < StubData.CLASSMATE_UINS.length; i++) {
            if (StubData.CLASSMATE_VOTE_ANSWERS[i] != StubData.VOTE_RIGHT_ANSWER) {
                continue;
            }
            com.tencent.pblivevotepush.Pblivevotepush.MsgBody result = new com.tencent.pblivevotepush.Pblivevotepush.MsgBody();
            result.uint32_subcmd.set(3);
            result.msg_subcmd0x3_vote_result.uint64_vote_id.set(StubData.VOTE_ID);
            result.msg_subcmd0x3_vote_result.uint32_term_id.set(termId);
            result.msg_subcmd0x3_vote_result.msg_ranking_info.uint64_uin.set(StubData.CLASSMATE_UINS[i]);
            result.msg_subcmd0x3_vote_result.msg_ranking_info.str_nickname.set(StubData.CLASSMATE_NAMES[i]);
            result.msg_subcmd0x3_vote_result.msg_ranking_info.uint32_ranking.set(rank++);
            end.msg_subcmd0x2_vote_end.rpt_msg_ranking_info_list.add(result.msg_subcmd0x3_vote_result.msg_ranking_info);
            infos.add(vote(StubData.CLASSMATE_VOTE_SECONDS[i], result));
        }
        infos.add(vote(StubData.RECORDED_VOTE_SECONDS, end));
        com.tencent.pblivevotepush.Pblivevotepush.MsgBody close = new com.tencent.pblivevotepush.Pblivevotepush.MsgBody();
        close.uint32_subcmd.set(4);
        close.msg_subcmd0x4_vote_close.uint32_vote_id.set(StubData.VOTE_ID);
        close.msg_subcmd0x4_vote_close.uint32_term_id.set(termId);
        infos.add(vote(l.end - l.begin, close));
        // the red packet: sent, grabbed by each classmate, ended; its grabs in the spec info
        com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody send = new com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody();
        send.subcmd.set(1);
        send.subcmd0x1_redenvelope_begin.redenvelope_id.set(StubData.RED_PACKET_ID);
        send.subcmd0x1_redenvelope_begin.term_id.set(termId);
        send.subcmd0x1_redenvelope_begin.teacher_uin.set(StubData.TEACHER_ID);
        send.subcmd0x1_redenvelope_begin.teacher_name.set(StubData.TEACHER_NAME);
        infos.add(redPacket(StubData.RED_PACKET_SECONDS, send));
        com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackRspBody rsp = new com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackRspBody();
        com.tencent.pbplaybackinfo.PbPlaybackInfo.RedEnvelopeCredit credit = new com.tencent.pbplaybackinfo.PbPlaybackInfo.RedEnvelopeCredit();
        credit.id.set(StubData.RED_PACKET_ID);
        for (int i = 0; i < StubData.CLASSMATE_UINS.length; i++) {
            long at = StubData.RED_PACKET_SECONDS + StubData.CLASSMATE_GRAB_SECONDS[i];
            com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody grab = new com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody();
            grab.subcmd.set(3);
            grab.subcmd0x3_redenvelope_result.redenvelope_id.set(StubData.RED_PACKET_ID);
            grab.subcmd0x3_redenvelope_result.term_id.set(termId);
            grab.subcmd0x3_redenvelope_result.ranking_info.uin.set(StubData.CLASSMATE_UINS[i]);
            grab.subcmd0x3_redenvelope_result.ranking_info.nickname.set(StubData.CLASSMATE_NAMES[i]);
            grab.subcmd0x3_redenvelope_result.ranking_info.amount.set(StubData.RED_PACKET_POINTS);
            grab.subcmd0x3_redenvelope_result.ranking_info.time.set(l.begin + at);
            grab.subcmd0x3_redenvelope_result.ranking_info.ranking.set(i);
            infos.add(redPacket(at, grab));
            com.tencent.pbplaybackinfo.PbPlaybackInfo.UserCreditDetail detail = new com.tencent.pbplaybackinfo.PbPlaybackInfo.UserCreditDetail();
            detail.uin.set(StubData.CLASSMATE_UINS[i]);
            detail.credit.set(StubData.RED_PACKET_POINTS);
            credit.user_details.add(detail);
            com.tencent.pbplaybackinfo.PbPlaybackInfo.RedEnvelopeUserInfo user = new com.tencent.pbplaybackinfo.PbPlaybackInfo.RedEnvelopeUserInfo();
            user.uin.set(StubData.CLASSMATE_UINS[i]);
            user.nickname.set(StubData.CLASSMATE_NAMES[i]);
            user.amount.set(StubData.RED_PACKET_POINTS);
            user.time.set(l.begin + at);
            user.ranking.set(i);
            credit.user_rank.add(user);
        }
        com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody over = new com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody();
        over.subcmd.set(2);
        over.subcmd0x2_redenvelope_end.redenvelope_id.set(StubData.RED_PACKET_ID);
        over.subcmd0x2_redenvelope_end.term_id.set(termId);
        infos.add(redPacket(StubData.RED_PACKET_SECONDS + StubData.RED_PACKET_OPEN_SECONDS, over));
        rsp.msg_playback_spec_info.red_envelope_info.red_envelope_credit.add(credit);
        // the coupon: its begin (sub-command 1) as the teacher sends it in class
        com.tencent.pbcoursecoupon.PbCourseCoupon.CouponMsgBody coupon = new com.tencent.pbcoursecoupon.PbCourseCoupon.CouponMsgBody();
        coupon.subcmd.set(1);
        coupon.subcmd0x1_coupon_begin.transaction_id.set(String.format(StubData.COUPON_TRANSACTION_ID, l.id));
        coupon.subcmd0x1_coupon_begin.term_id.set(termId);
        coupon.subcmd0x1_coupon_begin.lesson_id.set(l.id);
        coupon.subcmd0x1_coupon_begin.coupon_id.set(StubData.COUPON_ID);
        coupon.subcmd0x1_coupon_begin.coupon_name.set(StubData.COUPON_NAME);
        coupon.subcmd0x1_coupon_begin.coupon_rule.set(StubData.COUPON_RULE);
        coupon.subcmd0x1_coupon_begin.win_prize.set(1);
        com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo couponInfo = annexEntry(6, StubData.COUPON_SECONDS);
        couponInfo.bytes_coupon.set(base64(coupon.toByteArray()));
        infos.add(couponInfo);
        // in time order (a stable sort keeps each second's entries as added)
        infos.sort(java.util.Comparator.comparingInt(info -> info.relative_timestamp.get()));
        for (com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo info : infos) {
            rsp.rpt_playback_infos.add(info);
        }
        rsp.uint32_offset.set(0);
        return rsp.toByteArray();
    }

    private static com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo annexEntry(int msgType, long second) {
        com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo info = new com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo();
        info.msg_type.set(msgType);
        info.relative_timestamp.set((int) Math.max(0, second));
        return info;
    }

    private static com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo vote(long second, com.tencent.pblivevotepush.Pblivevotepush.MsgBody body) {
        com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo info = annexEntry(3, second);
        info.bytes_vote.set(base64(body.toByteArray()));
        return info;
    }

    private static com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo redPacket(long second,
            com.tencent.pbRedEnvelopePush.PbRedEnvelopePush.RedEnvelopePushMsgBody body) {
        com.tencent.pbplaybackinfo.PbPlaybackInfo.PlaybackInfo info = annexEntry(4, second);
        info.bytes_red.set(base64(body.toByteArray()));
        return info;
    }

    private static com.tencent.mobileqq.pb.ByteStringMicro base64(byte[] data) {
        return com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(java.util.Base64.getEncoder().encode(data));
    }

    /**
     * The time slices of an encrypted recording, as PlaybackTimeSliceDeserialization reads them (protocol 1, pb
     * version 2, then the body): one main-channel slice (1), the teacher's camera in the lesson's room, that maps the
     * lesson's time (in_, ms) onto the video's (out_, ms from 0).
     */
    static byte[] timeSlice(StubData.Lesson l) {
        com.tencent.pbPlaybackTimeSlice.PbPlaybackTimeSlice.timeslice_record slice = new com.tencent.pbPlaybackTimeSlice.PbPlaybackTimeSlice.timeslice_record();
        slice.out_stime_ms.set(0L);
        slice.out_etime_ms.set((l.end - l.begin) * 1000);
        slice.out_channel.set(1);
        slice.in_uin.set(StubData.TEACHER_ID);
        slice.in_roomid.set(l.id);
        slice.in_channel.set(1);
        slice.in_stime_ms.set(l.begin * 1000);
        slice.in_etime_ms.set(l.end * 1000);
        com.tencent.pbPlaybackTimeSlice.PbPlaybackTimeSlice.timeslice_file_body__easy_ver body = new com.tencent.pbPlaybackTimeSlice.PbPlaybackTimeSlice.timeslice_file_body__easy_ver();
        body.records.add(slice);
        return versioned(body.toByteArray());
    }

    /**
     * The teacher's PPT signals of an encrypted recording, as PlaybackSignalDeserialization reads them (protocol 1,
     * pb version 2, then the body): the lesson's PPT, opened on the board, its page and the board in turn, the
     * cursor each minute on the page shown, and the PPT closed as the lesson ends; times in ms of the lesson.
     */
    static byte[] signal(StubData.Lesson l) {
        String url = String.format(StubData.PPT_URL, l.course.termId, l.id);
        com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile file = new com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile();
        com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_PPTInfo ppt = new com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_PPTInfo();
        ppt.ppt_url.set(url);
        ppt.ppt_id.set(l.id);
        file.ppt_infos.add(ppt);
        long board = l.id * 100;
        long page = board;
        com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg open = signalMsg(l, file, 1, StubData.PPT_OPEN_SECONDS, page);
        open.sub_cmd_open_ppt.ppt_h5_download_url.set(url);
        int turns = 0;
        for (long s = StubData.PPT_OPEN_SECONDS + StubData.CURSOR_SECONDS; s < l.end - l.begin; s += StubData.CURSOR_SECONDS) {
            for (; turns < StubData.PPT_TURN_SECONDS.length && StubData.PPT_TURN_SECONDS[turns] <= s; turns++) {
                com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg turn = signalMsg(l, file, 3, StubData.PPT_TURN_SECONDS[turns], page);
                page = page == board ? board + 1 : board;
                turn.sub_cmd_sync_ppt_state.trigger_reason.set(2);
                turn.sub_cmd_sync_ppt_state.new_page_id.set(page);
            }
            com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg cursor = signalMsg(l, file, 7, s, page);
            cursor.sub_cmd_update_cursor_pos.pos_x.set(0.5f);
            cursor.sub_cmd_update_cursor_pos.pos_y.set((float) s / (l.end - l.begin));
        }
        signalMsg(l, file, 2, l.end - l.begin, page);
        return versioned(file.toByteArray());
    }

    /** A signal of the lesson's teacher on a page, the given seconds into the lesson, added to the file. */
    private static com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg signalMsg(StubData.Lesson l, com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile file,
                                                                int subCmd, long seconds, long page) {
        com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg msg = new com.tencent.pbvodsignal.PbVodSignal.PlaybackSignalFile_Msg();
        msg.seq_no.set(file.signal_msgs.size() + 1);
        msg.ntp_time.set((l.begin + seconds) * 1000);
        msg.sub_cmd.set(subCmd);
        msg.term_id.set(l.course.termId);
        msg.lesson_id.set(l.id);
        msg.ppt_id.set(l.id);
        msg.page_id.set(page);
        msg.teacher_uin.set(StubData.TEACHER_ID);
        msg.room_id.set(l.id);
        file.signal_msgs.add(msg);
        return msg;
    }

    /** A file of the playback's own format: protocol version 1 and pb version 2 before the message. */
    private static byte[] versioned(byte[] body) {
        byte[] data = new byte[body.length + 2];
        data[0] = 1;
        data[1] = 2;
        System.arraycopy(body, 0, data, 2, body.length);
        return data;
    }

    /**
     * The lesson of a recorded video's "file" parameter (term/fileId; the app puts its token before the
     * file id), if it is over; else null.
     */
    private static StubData.Lesson recorded(StubWeb.Request req) {
        String file = req.param("file");
        if (file == null) {
            return null;
        }
        String fileId = file.substring(file.lastIndexOf('/') + 1).replaceFirst("^.*\\.", "");
        for (StubData.Course c : StubData.COURSES) {
            for (StubData.Lesson l : c.lessons) {
                if (String.valueOf(StubData.videoFileId(l)).equals(fileId) && file.startsWith(c.termId + "/")
                        && l.end <= System.currentTimeMillis() / 1000) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The HLS playlist of a recorded lesson: one segment per HLS_SEGMENT_SECONDS of the lesson. */
    private static StubWeb.Answer playlist(StubWeb.Request req) {
        StubData.Lesson l = recorded(req);
        if (l == null) {
            return new StubWeb.Answer(404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:"
                + StubData.HLS_SEGMENT_SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < (l.end - l.begin) / StubData.HLS_SEGMENT_SECONDS; i++) {
            m3u8.append("#EXTINF:").append(StubData.HLS_SEGMENT_SECONDS).append(".0,\n")
                    .append(String.format(StubData.VOD_SEGMENT_URL, l.course.termId, StubData.videoFileId(l), i)).append('\n');
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        return new StubWeb.Answer(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A segment: transport-stream packets (sync byte 0x47) filled with a byte made from the file id and its number. */
    private static StubWeb.Answer segment(StubWeb.Request req) {
        StubData.Lesson l = recorded(req);
        String n = req.param("n");
        if (l == null || n == null || !n.matches("\\d+") || Integer.parseInt(n) >= (l.end - l.begin) / StubData.HLS_SEGMENT_SECONDS) {
            return new StubWeb.Answer(404, "text/plain", "no such segment".getBytes(StandardCharsets.UTF_8));
        }
        byte[] ts = new byte[StubData.HLS_SEGMENT_BYTES];
        Arrays.fill(ts, (byte) (StubData.videoFileId(l) + Integer.parseInt(n)));
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
        }
        return new StubWeb.Answer(200, "video/mp2t", ts);
    }

    private StubCdn() {
    }
}
