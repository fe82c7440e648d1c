// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): a repeated scalar field, one tag per value
// when written; packed lists are read too.
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PBRepeatField<T> extends PBField<List<T>> {

    private final PBPrimitiveField<T> helper;
    private List<T> value = new ArrayList<T>();

    PBRepeatField(PBPrimitiveField<T> helper) {
        this.helper = helper;
    }

    public List<T> get() {
        return value;
    }

    public T get(int index) {
        return value.get(index);
    }

    public void set(List<T> value) {
        this.value = new ArrayList<T>(value);
    }

    public void set(int index, T element) {
        value.set(index, element);
    }

    public void add(T element) {
        value.add(element);
    }

    public void addAll(Collection<? extends T> elements) {
        value.addAll(elements);
    }

    public int size() {
        return value.size();
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public void clear() {
        value.clear();
    }

    @Override
    public boolean has() {
        return !value.isEmpty();
    }

    @Override
    int wireType() {
        return helper.wireType();
    }

    T readElement(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        return helper.readValue(in);
    }

    void writeElement(CodedOutputStreamMicro out, T element) {
        helper.writeValue(out, element);
    }

    @Override
    void readFrom(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        value.add(readElement(in));
    }

    /** A packed list: one length-delimited run of values without tags. */
    void readPacked(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        byte[] packed = in.readBytes();
        CodedInputStreamMicro run = new CodedInputStreamMicro(packed, 0, packed.length);
        while (!run.isAtEnd()) {
            value.add(readElement(run));
        }
    }

    @Override
    void writeTo(CodedOutputStreamMicro out, int fieldNumber) {
        for (T element : value) {
            out.writeTag(fieldNumber, wireType());
            writeElement(out, element);
        }
    }

    @Override
    void clear(Object defaultValue) {
        value.clear();
    }
}
