// Stand-in for the JCE (TAF) runtime: reads JCE's tagged encoding (see JceOutputStream). Fields come
// in ascending tag order; a field that is absent keeps the given default unless it is required.
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class JceInputStream {

    private final byte[] buf;
    private int pos;
    private int headType;
    private int headTag;
    private Charset charset = Charset.forName("UTF-8");

    public JceInputStream(byte[] buf) {
        this.buf = buf;
    }

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    private int readByte() {
        if (pos >= buf.length) {
            throw new JceDecodeException("buffer ended at " + pos);
        }
        return buf[pos++] & 0xFF;
    }

    private long readBigEndian(int bytes) {
        long value = (byte) readByte();
        for (int i = 1; i < bytes; i++) {
            value = value << 8 | readByte();
        }
        return value;
    }

    private void readHead() {
        int b = readByte();
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = readByte();
        }
    }

    /** Moves to the field with this tag; false, with nothing read, when it is not there. */
    private boolean skipToTag(int tag) {
        while (pos < buf.length) {
            int start = pos;
            readHead();
            if (headTag >= tag || headType == JceOutputStream.STRUCT_END) {
                pos = start;
                return headTag == tag && headType != JceOutputStream.STRUCT_END;
            }
            skipValue(headType);
        }
        return false;
    }

    private void skipValue(int type) {
        switch (type) {
            case JceOutputStream.BYTE: pos += 1; break;
            case JceOutputStream.SHORT: pos += 2; break;
            case JceOutputStream.INT: case JceOutputStream.FLOAT: pos += 4; break;
            case JceOutputStream.LONG: case JceOutputStream.DOUBLE: pos += 8; break;
            case JceOutputStream.STRING1: case JceOutputStream.STRING4:
                int length = stringLength(type);
                pos += length;
                break;
            case JceOutputStream.ZERO_TAG: break;
            case JceOutputStream.MAP: case JceOutputStream.LIST:
                readHead();
                int n = (int) readNumber() * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipValue(headType);
                }
                break;
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                readHead();
                int size = (int) readNumber();
                pos += size;
                break;
            case JceOutputStream.STRUCT_BEGIN:
                for (readHead(); headType != JceOutputStream.STRUCT_END; readHead()) {
                    skipValue(headType);
                }
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    /** The number after a head just read. */
    private long readNumber() {
        switch (headType) {
            case JceOutputStream.ZERO_TAG: return 0;
            case JceOutputStream.BYTE: return readBigEndian(1);
            case JceOutputStream.SHORT: return readBigEndian(2);
            case JceOutputStream.INT: return readBigEndian(4);
            case JceOutputStream.LONG: return readBigEndian(8);
            // FLOAT and DOUBLE heads also end here, so read and readObject throw on them in this
            // stub, while JCE's input stream reads floats and doubles.
            default: throw new JceDecodeException("type " + headType + " is not a number");
        }
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead();
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    public int read(int defaultValue, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readNumber() : defaultValue;
    }

    public long read(long defaultValue, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readNumber() : defaultValue;
    }

    private int stringLength(int type) {
        if (type == JceOutputStream.STRING1) {
            return readByte();
        } else if (type == JceOutputStream.STRING4) {
            return (int) readBigEndian(4);
        }
        throw new JceDecodeException("type " + type + " is not a string");
    }

    private String readStringValue() {
        int length = stringLength(headType);
        if (length < 0 || length > buf.length - pos) {
            throw new JceDecodeException("string length " + length + " past the end");
        }
        String value = new String(buf, pos, length, charset);
        pos += length;
        return value;
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStringValue() : null;
    }

    private byte[] readBytesValue() {
        if (headType != JceOutputStream.SIMPLE_LIST) {
            throw new JceDecodeException("type " + headType + " is not a byte list");
        }
        readHead();
        readHead();
        int length = (int) readNumber();
        if (length < 0 || length > buf.length - pos) {
            throw new JceDecodeException("byte list length " + length + " past the end");
        }
        byte[] value = new byte[length];
        System.arraycopy(buf, pos, value, 0, length);
        pos += length;
        return value;
    }

    public byte[] read(byte[] defaultValue, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readBytesValue() : defaultValue;
    }

    /** A map of names to encoded values (see JceOutputStream.write(Map, int)). */
    public Map<String, byte[]> readMap(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.MAP) {
            throw new JceDecodeException("type " + headType + " is not a map");
        }
        readHead();
        int size = (int) readNumber();
        Map<String, byte[]> map = new LinkedHashMap<String, byte[]>();
        for (int i = 0; i < size; i++) {
            readHead();
            String key = readStringValue();
            readHead();
            map.put(key, readBytesValue());
        }
        return map;
    }

    /** Whatever simple value stands at this tag: a number, a string or a byte list. */
    public Object readObject(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        switch (headType) {
            case JceOutputStream.STRING1:
            case JceOutputStream.STRING4:
                return readStringValue();
            case JceOutputStream.SIMPLE_LIST:
                return readBytesValue();
            case JceOutputStream.LONG:
                return Long.valueOf(readNumber());
            default:
                return Integer.valueOf((int) readNumber());
        }
    }
}
