// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): float, four little-endian bytes (fixed32).
package com.tencent.mobileqq.pb;

public final class PBFloatField extends PBPrimitiveField<Float> {

    PBFloatField(float value) {
        super(value);
    }

    public float get() {
        return value;
    }

    public void set(float value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 5;
    }

    @Override
    Float readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return Float.intBitsToFloat(in.readRawLittleEndian32());
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, Float value) {
        out.writeRawLittleEndian32(Float.floatToIntBits(value));
    }
}
