// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): string, length-delimited UTF-8.
package com.tencent.mobileqq.pb;

import java.nio.charset.Charset;

public final class PBStringField extends PBPrimitiveField<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final PBStringField __repeatHelper__ = new PBStringField("");

    PBStringField(String value) {
        super(value);
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        setValue(value);
    }

    @Override
    int wireType() {
        return 2;
    }

    @Override
    String readValue(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return new String(in.readBytes(), UTF_8);
    }

    @Override
    void writeValue(CodedOutputStreamMicro out, String value) {
        out.writeBytes(value.getBytes(UTF_8));
    }
}
