// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): bytes, length-delimited.
package com.tencent.mobileqq.pb;

public final class PBBytesField extends PBPrimitiveField<ByteStringMicro> {

    PBBytesField(ByteStringMicro value) {
        super(value);
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 2;
    }

    @Override
    ByteStringMicro readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return ByteStringMicro.copyFrom(in.readBytes());
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, ByteStringMicro value) {
        out.writeBytes(value.toByteArray());
    }
}
