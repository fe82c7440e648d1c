/*
 * Serializable message record sent to monitor clients. parse and toByteArray convert it to and
 * from Java object serialization bytes, and T2PServer Base64-encodes those bytes into
 * newline-ended lines. The timestamp is taken when the object is constructed, not when it is sent.
 */
package com.tencent.edu.monitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MessageObj implements Serializable {

    /**
     * Fixed version id: bytes written by a class with a different value fail in parse, which then
     * returns null.
     */
    private static final long serialVersionUID = 1L;
    public final int id;
    public final int type;
    public final int level;
    public final String authority;
    public final String message;
    public final String detail;
    public final long time;

    /**
     * Message kinds: T2PServer uses TYPE_INFO for pushed objects and TYPE_COMMAND_RESPONSE for
     * replies to client lines.
     */
    public static final int TYPE_PULL = 0;
    public static final int TYPE_PULL_RESPONSE = 1;
    public static final int TYPE_PUSH = 2;
    public static final int TYPE_INFO = 3;
    public static final int TYPE_COMMAND = 4;
    public static final int TYPE_COMMAND_RESPONSE = 5;

    public static final int LEVER_5 = 5;
    public static final int LEVER_INFO = 4;
    public static final int LEVER_ERROR = 6;

    public MessageObj(int id, int type, int level, String authority, String message, String detail) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.authority = authority;
        this.message = message;
        this.detail = detail;
        this.time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns null, after printing the stack trace, when the bytes are truncated or are not a
     * serialized MessageObj, so callers must check for null.
     */
    public static MessageObj parse(byte[] buf) {
        MessageObj obj = null;
        try {
            ByteArrayInputStream byteInput = new ByteArrayInputStream(buf);
            ObjectInputStream input = new ObjectInputStream(byteInput);
            obj = (MessageObj) input.readObject();
            input.close();
            byteInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null if serialization throws; the stack trace is printed instead of propagated.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            ObjectOutputStream output = new ObjectOutputStream(os);
            output.writeObject(this);
            output.flush();
            result = os.toByteArray();
            output.close();
            os.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }
}
