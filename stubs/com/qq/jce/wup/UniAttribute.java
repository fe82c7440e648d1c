// Stand-in for the WUP UniAttribute: named values, each JCE-encoded at tag 0, carried as one JCE
// map of names to encoded values at tag 0.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UniAttribute {

    private HashMap<String, byte[]> data = new HashMap<String, byte[]>();
    private String encodeName = "GBK";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        if (value instanceof String) {
            out.write((String) value, 0);
        } else if (value instanceof byte[]) {
            out.write((byte[]) value, 0);
        } else if (value instanceof Number) {
            // Every Number, Float and Double included, is written as a long in this stub, so any
            // fraction is dropped, while JCE writes floats and doubles with their own FLOAT and
            // DOUBLE types.
            out.write(((Number) value).longValue(), 0);
        } else {
            // Values other than a String, byte[] or Number throw in this stub, unlike the WUP
            // UniAttribute, which also takes JCE structs, lists and maps.
            throw new IllegalArgumentException("unsupported value type " + value.getClass().getName());
        }
        data.put(name, out.toByteArray());
    }

    public Object get(String name) {
        byte[] value = data.get(name);
        if (value == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(value);
        in.setServerEncoding(encodeName);
        return in.readObject(0, true);
    }

    public Set<String> getKeySet() {
        return data.keySet();
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        out.write(data, 0);
        return out.toByteArray();
    }

    public void decode(byte[] buffer) {
        JceInputStream in = new JceInputStream(buffer);
        in.setServerEncoding(encodeName);
        Map<String, byte[]> map = in.readMap(0, true);
        data = new HashMap<String, byte[]>(map);
    }
}
