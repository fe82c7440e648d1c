package com.tencent.edu.webview.util;

import android.util.Base64;

/**
 * Decodes one whole input into output through android.util.Base64 (same flags).
 */
class Base64Decoder {
    final int flags;
    byte[] output;
    int outputLength;

    Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    /**
     * False when the input is not valid base-64.
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        try {
            byte[] decoded = Base64.decode(input, offset, len, flags);
            if (decoded.length > output.length) {
                return false;
            }
            System.arraycopy(decoded, 0, output, 0, decoded.length);
            outputLength = decoded.length;
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
