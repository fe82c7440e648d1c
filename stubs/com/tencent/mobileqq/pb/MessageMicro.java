// Stand-in for the protobuf-micro runtime (com.tencent.mobileqq.pb): a message, coded in protobuf's wire format
// from the field map that each message class declares (tags, field names, defaults).
package com.tencent.mobileqq.pb;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {

    private static final Map<Class<?>, FieldMap> FIELD_MAPS = new ConcurrentHashMap<Class<?>, FieldMap>();
    private static final FieldMap NO_FIELDS = new FieldMap(new int[0], new String[0], new Object[0], MessageMicro.class);

    public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
        FieldMap map = new FieldMap(tags, names, defaults, messageClass);
        FIELD_MAPS.put(messageClass, map);
        return map;
    }

    static <M extends MessageMicro<M>> M newMessage(Class<M> messageClass) {
        try {
            return messageClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + messageClass.getName(), e);
        }
    }

    private FieldMap fieldMap() {
        FieldMap map = FIELD_MAPS.get(getClass());
        return map != null ? map : NO_FIELDS;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Takes the values of another message into this one, which stays the instance its parent holds. */
    public void set(T value) {
        if (value == this) {
            hasFlag = true;
            return;
        }
        clear();
        try {
            mergeFrom(value.toByteArray());
        } catch (InvalidProtocolBufferMicroException e) {
            throw new IllegalStateException(e);
        }
        hasFlag = true;
    }

    /** Present when it was set or read, or when any of its fields holds a value. */
    @Override
    public boolean has() {
        if (hasFlag) {
            return true;
        }
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            PBField<?> field = map.field(this, i);
            if (field != null && field.has()) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            PBField<?> field = map.field(this, i);
            if (field != null) {
                field.clear(map.defaults[i]);
            }
        }
        hasFlag = false;
    }

    public final byte[] toByteArray() {
        CodedOutputStreamMicro out = new CodedOutputStreamMicro();
        FieldMap map = fieldMap();
        for (int i = 0; i < map.tags.length; i++) {
            PBField<?> field = map.field(this, i);
            if (field != null) {
                field.writeTo(out, map.tags[i] >>> 3);
            }
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        mergeFrom(new CodedInputStreamMicro(data, 0, data.length));
        return (T) this;
    }

    private void mergeFrom(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        FieldMap map = fieldMap();
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int index = map.indexOf(tag >>> 3);
            PBField<?> field = index < 0 ? null : map.field(this, index);
            if (field == null) {
                in.skipField(tag);
            } else if ((tag & 7) == field.wireType()) {
                field.readFrom(in);
            } else if ((tag & 7) == 2 && field instanceof PBRepeatField) {
                ((PBRepeatField<?>) field).readPacked(in);
            } else {
                in.skipField(tag);
            }
        }
    }

    @Override
    int wireType() {
        return 2;
    }

    /** As a field of its parent: an embedded message, merged into this instance. */
    @Override
    void readFrom(CodedInputStreamMicro in) throws InvalidProtocolBufferMicroException {
        mergeFrom(in.readBytes());
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStreamMicro out, int fieldNumber) {
        if (has()) {
            out.writeTag(fieldNumber, 2);
            out.writeBytes(toByteArray());
        }
    }

    @Override
    void clear(Object defaultValue) {
        clear();
    }

    /** The tags, field names and defaults of one message class; the fields are found by name. */
    public static final class FieldMap {

        final int[] tags;
        final Object[] defaults;
        private final String[] names;
        private final Class<?> messageClass;
        private volatile Field[] fields;

        FieldMap(int[] tags, String[] names, Object[] defaults, Class<?> messageClass) {
            this.tags = tags;
            this.names = names;
            this.defaults = defaults;
            this.messageClass = messageClass;
        }

        int indexOf(int fieldNumber) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] >>> 3 == fieldNumber) {
                    return i;
                }
            }
            return -1;
        }

        PBField<?> field(MessageMicro<?> message, int index) {
            Field[] found = fields;
            if (found == null) {
                found = new Field[names.length];
                for (int i = 0; i < names.length; i++) {
                    found[i] = find(names[i]);
                    if (found[i] == null) {
                        // a name that is a Java keyword stands in the class with this suffix
                        found[i] = find(names[i] + "ForAndroid");
                    }
                }
                fields = found;
            }
            try {
                return found[index] == null ? null : (PBField<?>) found[index].get(message);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private Field find(String name) {
            for (Class<?> c = messageClass; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return PBField.class.isAssignableFrom(field.getType()) ? field : null;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        }
    }
}
