// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): uint64, a varint.
package com.tencent.mobileqq.pb;

public final class PBUInt64Field extends PBPrimitiveField<Long> {

    public static final PBUInt64Field __repeatHelper__ = new PBUInt64Field(0L);

    PBUInt64Field(long value) {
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
