// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): uint32, a varint of the 32 unsigned bits.
package com.tencent.mobileqq.pb;

public final class PBUInt32Field extends PBPrimitiveField<Integer> {

    public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0);

    PBUInt32Field(int value) {
        super(value);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 0;
    }

    @Override
    Integer readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return in.readRawVarint32();
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, Integer value) {
        out.writeRawVarint64(value & 0xFFFFFFFFL);
    }
}
