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
