// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): int32, a varint; negative values take ten bytes.
package com.tencent.mobileqq.pb;

public final class PBInt32Field extends PBPrimitiveField<Integer> {

    PBInt32Field(int value) {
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
        out.writeRawVarint64(value);
    }
}
