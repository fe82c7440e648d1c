// Stand-in for the JCE (TAF) runtime: writes JCE's tagged encoding. Each value starts with a head
// byte (tag << 4 | type; tags from 15 on take a second byte), numbers big-endian in the fewest
// bytes that hold them, strings with a 1- or 4-byte length.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Only int, long, String, byte[] and String-to-byte[] map writes exist here, while the JCE
 * runtime's stream also writes booleans, shorts, floats, doubles, lists, structs and maps of any
 * key and value type.
 */
public class JceOutputStream {

    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO_TAG = 12;
    static final int SIMPLE_LIST = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Charset charset = Charset.forName("UTF-8");

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write(tag << 4 | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void writeBigEndian(long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(long value, int tag) {
        if (value == 0) {
            writeHead(ZERO_TAG, tag);
        } else if (value == (byte) value) {
            writeHead(BYTE, tag);
            writeBigEndian(value, 1);
        } else if (value == (short) value) {
            writeHead(SHORT, tag);
            writeBigEndian(value, 2);
        } else if (value == (int) value) {
            writeHead(INT, tag);
            writeBigEndian(value, 4);
        } else {
            writeHead(LONG, tag);
            writeBigEndian(value, 8);
        }
    }

    public void write(String value, int tag) {
        byte[] bytes = value.getBytes(charset);
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            writeBigEndian(bytes.length, 4);
        } else {
            writeHead(STRING1, tag);
            out.write(bytes.length);
        }
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] value, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(value.length, 0);
        out.write(value, 0, value.length);
    }

    /** A map of names to encoded values, as UniAttribute and config answers carry it. */
    public void write(Map<String, byte[]> value, int tag) {
        writeHead(MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<String, byte[]> entry : value.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }
}
