// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): a single scalar field; its subclasses say how one value is coded.
package com.tencent.mobileqq.pb;

public abstract class PBPrimitiveField<T> extends PBField<T> {

    T value;
    private final T defaultValue;

    PBPrimitiveField(T value) {
        this.value = value;
        this.defaultValue = value;
    }

    abstract T readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException;

    abstract void writeValue(CodedOutputStreamMicro out, T value);

    void setValue(T value) {
        this.value = value;
        hasFlag = true;
    }

    @Override
    void readFrom(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        setValue(readValue(in));
    }

    @Override
    void writeTo(CodedOutputStreamMicro out, int fieldNumber) {
        if (hasFlag) {
            out.writeTag(fieldNumber, wireType());
            writeValue(out, value);
        }
    }

    /** The field keeps the default it was declared with; the field map's copy is the same value. */
    @Override
    void clear(Object defaultValue) {
        value = this.defaultValue;
        hasFlag = false;
    }

    public void clear() {
        clear(null);
    }
}
