/*
 * Turns a byte array into uppercase hex with two characters per byte. For example, {0x0A, -1}
 * becomes "0AFF", because %02X formats a negative byte as its unsigned value.
 */
package com.tencent.k12.common.utils;

/**
 * 字节数组与十六进制串
 */
public class SerializeUtils {

    /**
     * 大写十六进制串，null 时为空串
     */
    public static String serializationBytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
