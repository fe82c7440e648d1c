// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): reads protobuf wire format from a byte array.
package com.tencent.mobileqq.pb;

/**
 * Reads only from a byte array here, with no pushLimit or size and recursion limits, unlike the
 * protobuf-micro runtime's public class.
 */
final class CodedInputStreamMicro {

    private final byte[] buffer;
    private int pos;
    private final int limit;

    CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    boolean isAtEnd() {
        return pos >= limit;
    }

    int readTag() throws InvalidProtocolBufferMicroException {
        if (isAtEnd()) {
            return 0;
        }
        int tag = readRawVarint32();
        if (tag >>> 3 == 0) {
            throw new InvalidProtocolBufferMicroException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    byte readRawByte() throws InvalidProtocolBufferMicroException {
        if (pos >= limit) {
            throw new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return buffer[pos++];
    }

    int readRawVarint32() throws InvalidProtocolBufferMicroException {
        return (int) readRawVarint64();
    }

    long readRawVarint64() throws InvalidProtocolBufferMicroException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("Protocol message contained a malformed varint.");
    }

    int readRawLittleEndian32() throws InvalidProtocolBufferMicroException {
        return (readRawByte() & 0xFF) | (readRawByte() & 0xFF) << 8 | (readRawByte() & 0xFF) << 16 | (readRawByte() & 0xFF) << 24;
    }

    long readRawLittleEndian64() throws InvalidProtocolBufferMicroException {
        return (readRawLittleEndian32() & 0xFFFFFFFFL) | (long) readRawLittleEndian32() << 32;
    }

    /** A length-delimited value (string, bytes, embedded message or packed list). */
    byte[] readBytes() throws InvalidProtocolBufferMicroException {
        // Gives a byte array here, where the runtime's readBytes gives a ByteStringMicro.
        int size = readRawVarint32();
        if (size < 0 || size > limit - pos) {
            throw new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly.");
        }
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return bytes;
    }

    /**
     * Returns nothing here and throws on an end-group tag (type 4), where the runtime's skipField
     * returns false.
     */
    void skipField(int tag) throws InvalidProtocolBufferMicroException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                break;
            case 1:
                readRawLittleEndian64();
                break;
            case 2:
                readBytes();
                break;
            case 3:
                int end = (tag >>> 3) << 3 | 4;
                for (int t = readTag(); t != end; t = readTag()) {
                    if (t == 0) {
                        throw new InvalidProtocolBufferMicroException("Protocol message end-group tag did not match expected tag.");
                    }
                    skipField(t);
                }
                break;
            case 5:
                readRawLittleEndian32();
                break;
            default:
                throw new InvalidProtocolBufferMicroException("Protocol message tag had invalid wire type.");
        }
    }
}
