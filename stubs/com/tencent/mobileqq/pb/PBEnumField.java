// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): an enum, coded as an int32 varint.
package com.tencent.mobileqq.pb;

public final class PBEnumField extends PBPrimitiveField<Integer> {

    PBEnumField(int value) {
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
