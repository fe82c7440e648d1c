// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): bool, a varint of 0 or 1.
package com.tencent.mobileqq.pb;

public final class PBBoolField extends PBPrimitiveField<Boolean> {

    PBBoolField(boolean value) {
        super(value);
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 0;
    }

    @Override
    Boolean readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return in.readRawVarint64() != 0;
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, Boolean value) {
        out.writeRawVarint64(value ? 1 : 0);
    }
}
