// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): writes protobuf wire format into a byte array.
package com.tencent.mobileqq.pb;

import java.util.Arrays;

final class CodedOutputStreamMicro {

    private byte[] buffer = new byte[64];
    private int pos;

    byte[] toByteArray() {
        return Arrays.copyOf(buffer, pos);
    }

    /**
     * Grows by doubling; protobuf-micro's stream writes into a fixed array and throws when it runs
     * out.
     */
    void writeRawByte(int value) {
        if (pos == buffer.length) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[pos++] = (byte) value;
    }

    void writeTag(int fieldNumber, int wireType) {
        writeRawVarint64((fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    void writeRawLittleEndian32(int value) {
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >>> (8 * i));
        }
    }

    void writeBytes(byte[] value) {
        writeRawVarint64(value.length);
        for (byte b : value) {
            writeRawByte(b);
        }
    }
}
