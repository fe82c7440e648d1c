/*
 * Encodes and decodes Base64 by running a Base64Encoder or Base64Decoder over a caller-supplied
 * range in one pass. Flags choose padding, line wrapping, CRLF breaks and the URL-safe alphabet.
 * Decoding allocates an upper-bound buffer and trims it afterwards; encoding computes the exact
 * output size first.
 */
package com.tencent.edu.webview.util;

import java.io.UnsupportedEncodingException;

public class Base64Util
{
  public static final int NO_OPTIONS = 0;
  public static final int NO_PADDING = 1;
  public static final int NO_WRAP = 2;
  public static final int CRLF = 4;
  public static final int URL_SAFE = 8;
  public static final int NO_CLOSE = 16;

  public static byte[] decode(String str, int flags)
  {
    return decode(str.getBytes(), flags);
  }

  public static byte[] decode(byte[] input, int flags)
  {
    return decode(input, 0, input.length, flags);
  }

  public static byte[] decode(byte[] input, int offset, int len, int flags)
  {
    // len * 3 / 4 bounds the decoded size. A 4-character group ending in two padding characters
    // yields 1 byte, which leaves outputLength 1 against a 3-byte buffer and forces the copy
    // below.
    Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);
    if (!decoder.process(input, offset, len, true))
      throw new IllegalArgumentException("bad base-64");
    // Trim the buffer when fewer bytes were decoded than estimated
    byte[] result;
    if (decoder.outputLength == decoder.output.length)
    {
      result = decoder.output;
    }
    else
    {
      result = new byte[decoder.outputLength];
      System.arraycopy(decoder.output, 0, result, 0, decoder.outputLength);
    }
    return result;
  }

  public static String encodeToString(byte[] input, int flags)
  {
    try
    {
      return new String(encode(input, flags), "US-ASCII");
    }
    catch (UnsupportedEncodingException e)
    {
      // US-ASCII is a charset every Java runtime must support, so this branch is not expected to
      // run.
      throw new AssertionError(e);
    }
  }

  public static String encodeToString(byte[] input, int offset, int len, int flags)
  {
    try
    {
      return new String(encode(input, offset, len, flags), "US-ASCII");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError(e);
    }
  }

  public static byte[] encode(byte[] input, int flags)
  {
    return encode(input, 0, input.length, flags);
  }

  public static byte[] encode(byte[] input, int offset, int len, int flags)
  {
    Base64Encoder encoder = new Base64Encoder(flags, null);
    // Compute the exact output size up front
    int outputLen = len / 3 * 4;
    if (encoder.doPadding)
    {
      if (len % 3 > 0)
        outputLen += 4;
    }
    else
      switch (len % 3)
      {
      default:
        break;
      case 1:
        outputLen += 2;
        break;
      case 2:
        outputLen += 3;
      }
    // Worked example: 100 input bytes with padding and LF breaks give 33 full groups (132 bytes)
    // plus 4 for the leftover byte. Adding one break per started 57-byte line gives 2 breaks, so
    // 138 bytes in total.
    if ((encoder.lineBreaks) && (len > 0))
      outputLen += (encoder.crlf ? 2 : 1) * ((len - 1) / 57 + 1);
    encoder.output = new byte[outputLen];
    encoder.process(input, offset, len, true);
    assert (encoder.outputLength == outputLen);
    return encoder.output;
  }

  private Base64Util()
  {
  }
}
