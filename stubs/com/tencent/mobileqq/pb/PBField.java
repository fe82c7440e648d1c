// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): one field of a message and the factories that declare them.
package com.tencent.mobileqq.pb;

public abstract class PBField<T> {

    boolean hasFlag;

    public boolean has() {
        return hasFlag;
    }

    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    /** Wire type of one value: 0 varint, 1 fixed64, 2 length-delimited, 5 fixed32. */
    abstract int wireType();

    /** Reads one occurrence of the field (a repeated field adds it). */
    abstract void readFrom(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException;

    /** Writes the field under its number when it holds a value. */
    abstract void writeTo(CodedOutputStreamMicro out, int fieldNumber);

    /** Back to its declared default, without a value. */
    abstract void clear(Object defaultValue);

    public static PBUInt32Field initUInt32(int value) {
        return new PBUInt32Field(value);
    }

    public static PBUInt64Field initUInt64(long value) {
        return new PBUInt64Field(value);
    }

    public static PBInt32Field initInt32(int value) {
        return new PBInt32Field(value);
    }

    public static PBInt64Field initInt64(long value) {
        return new PBInt64Field(value);
    }

    public static PBEnumField initEnum(int value) {
        return new PBEnumField(value);
    }

    public static PBBoolField initBool(boolean value) {
        return new PBBoolField(value);
    }

    public static PBFloatField initFloat(float value) {
        return new PBFloatField(value);
    }

    public static PBStringField initString(String value) {
        return new PBStringField(value);
    }

    public static PBBytesField initBytes(ByteStringMicro value) {
        return new PBBytesField(value);
    }

    public static <T> PBRepeatField<T> initRepeat(PBPrimitiveField<T> helper) {
        return new PBRepeatField<T>(helper);
    }

    public static <T extends MessageMicro<T>> PBRepeatMessageField<T> initRepeatMessage(Class<T> messageClass) {
        return new PBRepeatMessageField<T>(messageClass);
    }
}
