/*
 * Compresses a string to gzip bytes and expands gzip bytes back to a string, and checks two
 * leading bytes for the gzip signature. Read and write failures are logged at info level instead
 * of thrown.
 */
package com.tencent.k12.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    public final static String UTF8_CHARSET_NAME = "UTF-8";
    public final static String ISO_8859_1_CHARSET_NAME = "ISO-8859-1";

    public static byte[] gzip(String data, String charsetName) {
        byte[] compressed = null;
        // Null or empty input yields null without opening a stream.
        if (data != null && data.length() != 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream zos = null;

            try {
                zos = new GZIPOutputStream(bos);
                zos.write(data.getBytes(charsetName));
            } catch (IOException e) {
                LogUtils.i("gzip compress error.", e.getMessage());
            } finally {
                try {
                    zos.close();
                } catch (IOException e) {
                    LogUtils.i("gzip compress error.", e.getMessage());
                }

            }

            // Read after close, which finishes deflation and writes the gzip trailer; bytes taken
            // earlier would be a truncated stream.
            compressed = bos.toByteArray();
        }
        return compressed;
    }

    public static String unGzipToString(byte[] data) {
        return unGzipToString(data, UTF8_CHARSET_NAME);
    }

    public static String unGzipToString(byte[] data, String charsetName) {
        // Null is returned for null or empty input and, through the catch below, for any read
        // failure such as data that is not gzip.
        if(data == null || data.length == 0) {
            return null;
        }

        String result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        GZIPInputStream unZip = null;

        try {
            unZip = new GZIPInputStream(in);
            byte[] buf = new byte[256];

            int readBytes;
            while((readBytes = unZip.read(buf)) >= 0) {
                out.write(buf, 0, readBytes);
            }

            // Chunks are kept raw and decoded once here, so a multi-byte character split across
            // two 256-byte reads still decodes correctly.
            result = out.toString(charsetName);
        } catch (IOException e) {
            LogUtils.i("gzip compress error.", e.getMessage());
        } finally {
            if(unZip != null) {
                try {
                    unZip.close();
                } catch (IOException e) {
                    LogUtils.i("gzip compress error.", e.getMessage());
                }
            }

        }

        return result;
    }

    public static boolean isGzip(byte[] bytes) {
        // Needs at least two bytes, joined big-endian: 0x1F and 0x8B give 0x1F00 | 0x8B, which is
        // 8075.
        int head = bytes[1] & 255 | bytes[0] << 8;
        return head == 8075;
    }
}
