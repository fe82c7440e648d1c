/*
 * Wraps android.util.Base64.encode behind a process call that leaves the result in output and
 * outputLength. The three booleans are read from flags once in the constructor, while the encoding
 * itself uses the flags directly.
 */
package com.tencent.edu.webview.util;

import android.util.Base64;

/**
 * Encodes one whole input into output through android.util.Base64 (same flags).
 */
class Base64Encoder {
    final int flags;
    final boolean doPadding;
    final boolean lineBreaks;
    final boolean crlf;
    byte[] output;
    int outputLength;

    Base64Encoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
        doPadding = (flags & Base64Util.NO_PADDING) == 0;
        lineBreaks = (flags & Base64Util.NO_WRAP) == 0;
        crlf = (flags & Base64Util.CRLF) != 0;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] encoded = Base64.encode(input, offset, len, flags);
        // A null or too-small output array is replaced by the encoded array, so callers must read
        // output after the call rather than keep the array they passed in.
        if (output == null || output.length < encoded.length) {
            output = encoded;
        } else {
            System.arraycopy(encoded, 0, output, 0, encoded.length);
        }
        outputLength = encoded.length;
        return true;
    }
}
