// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): int64, a varint.
package com.tencent.mobileqq.pb;

public final class PBInt64Field extends PBPrimitiveField<Long> {

    public static final PBInt64Field __repeatHelper__ = new PBInt64Field(0L);

    PBInt64Field(long value) {
        super(value);
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 0;
    }

    @Override
    Long readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return in.readRawVarint64();
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, Long value) {
        out.writeRawVarint64(value);
    }
}
