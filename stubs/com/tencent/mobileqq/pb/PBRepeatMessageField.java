// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): a repeated embedded message field.
package com.tencent.mobileqq.pb;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBRepeatField<T> {

    private final Class<T> messageClass;

    PBRepeatMessageField(Class<T> messageClass) {
        super(null);
        this.messageClass = messageClass;
    }

    @Override
    int wireType() {
        return 2;
    }

    @Override
    T readElement(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        T element = MessageMicro.newMessage(messageClass);
        element.readFrom(in);
        return element;
    }

    @Override
    void writeElement(CodedOutputStreamMicro out, T element) {
        out.writeBytes(element.toByteArray());
    }
}
