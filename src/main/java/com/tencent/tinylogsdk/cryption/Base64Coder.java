package com.tencent.tinylogsdk.cryption;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.tinylogsdk.TinyLog;

public class Base64Coder {
    public static final String TAG = "Base64Coder";

    public static final int DEFAULT = 0;

    /**
     * Flag for {@link #encode}, {@link #encodeToString}, and
     * {@link #encode}. Instructs the encoder to omit all padding
     * characters ({@code =}) at the end of the encoded data.
     */
    public static final int NO_PADDING = 1;

    /**
     * Flag for {@link #encode}, {@link #encodeToString}, and
     * {@link #encode}. Instructs the encoder to omit all line
     * terminators (i.e., the output will be on one long line).
     */
    public static final int NO_WRAP = 2;

    /**
     * Flag for {@link #encode}, {@link #encodeToString}, and
     * {@link #encode}. Instructs the encoder to use {@code "\r\n"}
     * line terminators instead of {@code "\n"}.
     */
    public static final int CRLF = 4;

    /**
     * Flag for {@link #encode}, {@link #encodeToString}, and
     * {@link #encode}. Instructs the encoder to use {@code
     * "-"} instead of {@code "+"}, and {@code "_"} instead of {@code
     * "/"}.
     */
    public static final int URL_SAFE = 8;

    /**
     * Flag passed through to {@link Base64}; same value as
     * {@link Base64#NO_CLOSE}.
     */
    public static final int NO_CLOSE = 16;

    /**
     * <p>Encodes binary data into a newly-allocated ASCII byte array. A string
     * is more convenient in many cases, but encoding bytes directly avoids
     * the requirement of having a charset supporting the encoding to
     * convert to.</p>
     *
     * @param input    the data to be encoded
     * @param flags    controls certain features of the encoded output.
     *                 Passing {@code DEFAULT} results in output that
     *                 adheres to RFC 2045.
     */
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    /**
     * Encodes {@code len} bytes from the input buffer {@code input},
     * starting the input buffer at {@code offset}.
     *
     * @param input the data to be encoded
     * @param offset offset in the input buffer
     * @param len length in the input buffer
     * @param flags controls certain features of the encoded output.
     *                 Passing {@code DEFAULT} results in output that
     *                 adheres to RFC 2045.
     */
    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        return Base64.encode(input, offset, len, flags);
    }

    /**
     * <p>Base64-encode the given data and return a newly allocated
     * String with the result.</p>
     *
     * @param input    the data to be encoded
     * @param offset   the index of the first byte to encode
     * @param len      the number of bytes to encode
     * @param flags    controls certain features of the encoded output.
     *                 Passing {@code DEFAULT} results in output that
     *                 adheres to RFC 2045.
     */
    public static String encodeToString(byte[] input, int offset, int len, int flags) {
        return Base64.encodeToString(input, offset, len, flags);
    }

    /**
     * <p>Base64-encode the given data and return a newly allocated
     * String with the result.</p>
     *
     * @param input    the data to be encoded
     * @param flags    controls certain features of the encoded output.
     *                 Passing {@code DEFAULT} results in output that
     *                 adheres to RFC 2045.
     */
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    /**
     * <p>Decodes the Base64-encoded data in input and returns the data in
     * a new byte array.</p>
     *
     * <p>The padding '=' characters at the end are considered optional, but
     * if any are present, there must be the correct number of them.</p>
     *
     * @param str      the input String to decode, which is converted to
     *                 bytes using the default charset
     * @param flags    controls certain features of the decoded output.
     *                 Pass {@code DEFAULT} to decode standard Base64.
     */
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    /**
     * Decodes the Base64-encoded data in input and returns the data in
     * a new byte array.
     *
     * <p>The padding '=' characters at the end are considered optional, but
     * if any are present, there must be the correct number of them.</p>
     *
     * @param input the input array to decode
     * @param flags controls certain features of the decoded output.
     *           Pass {@code DEFAULT} to decode standard Base64.
     */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    /**
     * Decodes the Base64-encoded data in input and returns the data in
     * a new byte array.
     *
     * <p>The padding '=' characters at the end are considered optional, but
     * if any are present, there must be the correct number of them.</p>
     * @param input the data to decode
     * @param offset the position within the input array at which to start
     * @param len the number of bytes of input to decode
     * @param flags controls certain features of the decoded output.
     *           Pass {@code DEFAULT} to decode standard Base64.
     */
    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        return Base64.decode(input, offset, len, flags);
    }

    /**
     * 将数据转换为ASCII字符串（无换行符）
     * @param data 数据
     * @return 经ASCII转换后的字符串
     */
    public static String encodeToASCIIStrNoWrap(final byte[] data) {
        if(null == data) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 将数据从为ASCII字符串转换为byte数组（无换行符）
     * @param model ASCII字符串
     * @return 转换后的数组
     */
    public static byte[] decodeFromASCIIStrNoWrap(final String model) {
        if(TextUtils.isEmpty(model)) {
            return null;
        }
        byte[] retVal = null;
        try {
            retVal = Base64.decode(model.getBytes("US-ASCII"), Base64.NO_WRAP);
        } catch (Exception e) {
            TinyLog.report(2, e);
            retVal = new byte[0];
        }
        return retVal;
    }

    /**
     * 将字符串转换为ASCII字符串（无换行符）
     * @param model 字符串
     * @return 转换后的字符串
     */
    public static String encodeStrToASCIIStrNoWrap(final String model, String charsetName) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        String retVal = null;
        try {
            retVal = Base64.encodeToString(model.getBytes(charsetName), Base64.NO_WRAP);
        } catch (Exception e) {
            TinyLog.report(2, e);
            retVal = "";
        }
        return retVal;
    }

    public static String decodeStrFromASCIIStrNoWrap(final String model, String charsetName) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        String retVal = null;
        try {
            byte[] modelData = model.getBytes("US-ASCII");
            byte[] byteVal = Base64.decode(modelData, Base64.NO_WRAP);
            if (byteVal != null) {
                retVal = new String(byteVal, charsetName);
            }
        } catch (Exception e) {
            TinyLog.report(2, e);
            retVal = "";
        }
        return retVal;
    }
}
