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
 * page, each live lesson's PPT zip, the activity pop-up's picture, and the recorded lessons' HLS
 * playlists and segments.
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
        StubWeb.cgi(StubData.VOD_HLS_PATH, StubCdn::playlist);
        StubWeb.cgi(StubData.VOD_SEGMENT_PATH, StubCdn::segment);
    }

    /** The pop-up's picture for a grade and a course: one solid colour made from both. */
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
