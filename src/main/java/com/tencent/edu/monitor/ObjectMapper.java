/*
 * Turns an arbitrary Java object graph into JSON text by reflection. toJsonValue chooses by kind:
 * primitive wrappers and Strings pass through, byte arrays become a hex string, arrays and
 * collections become JSONArray, maps become JSONObject keyed by String.valueOf(key), and anything
 * else becomes a JSONObject of its non-static declared fields. Elements of containers that are not
 * primitive or String go straight to toJsonObject, so a list nested inside a list is read field by
 * field rather than as a list.
 */
package com.tencent.edu.monitor;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.digest.HexUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectMapper {
    /**
     * Never throws: any Throwable, including a StackOverflowError from a deep or cyclic graph, is
     * caught and its message (possibly null) is returned in place of JSON. A null input yields the
     * string "null".
     */
    public static String optJavaObj2JsonStr(Object obj) {
        String ret;
        try {
            ret = String.valueOf(toJsonValue(obj));
        } catch (Throwable t) {
            t.printStackTrace();
            ret = t.getMessage();
        }
        return ret;
    }

    private static Object toJsonValue(Object obj) throws IllegalAccessException, JSONException {
        // Null and primitive-like values are returned as they are, so that JSONObject.put stores
        // them directly. The byte[] test must come before the general array test, or bytes would
        // become a list of numbers.
        if (obj == null || isPrimitiveOrString(obj)) {
            return obj;
        }
        if (isByteArray(obj)) {
            return formatByteArray(obj);
        }
        if (isArray(obj)) {
            return arrayToJson(obj);
        }
        if (isCollection(obj)) {
            return collectionToJson(obj);
        }

        if (isMap(obj)) {
            return mapToJson(obj);
        }

        return toJsonObject(obj);
    }

    private static JSONObject toJsonObject(Object obj) throws IllegalAccessException, JSONException {
        JSONObject json = new JSONObject();
        // Only fields declared by the object's own class are read; fields inherited from
        // superclasses are left out.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            if (!isSerializableField(f)) {
                continue;
            }
            boolean access = f.isAccessible();
            f.setAccessible(true);
            String fieldName = f.getName();
            Object value = f.get(obj);
            f.setAccessible(access);

            // A field that points back at its owner would recurse without end, so it is logged and
            // skipped; only this direct self-reference is checked.
            if (value == obj) {
                EduLog.w("ObjectMapper", "%s value is self:%s", fieldName, obj.toString());
                continue;
            }

            // unwrap holder objects that keep their content in a "value" field
            if (value != null) {
                try {
                    // Any value whose class declares a field named "value" is replaced by that
                    // field's content. For example, an Integer field is replaced by its private
                    // int, which boxes back to the same number. Only NoSuchFieldException is
                    // absorbed here; other reflection errors reach optJavaObj2JsonStr.
                    Field value1 = value.getClass().getDeclaredField("value");
                    access = value1.isAccessible();
                    value1.setAccessible(true);
                    value = value1.get(value);
                    value1.setAccessible(access);
                } catch (NoSuchFieldException e) {
                    // not a holder, keep the value as it is
                }
            }
            json.put(fieldName, toJsonValue(value));
        }
        return json;
    }

    private static boolean isSerializableField(Field f) {
        // Keeps non-static fields unless the name equals __discriminator, __uninitialized or
        // helper, or contains _fields, shadow$_klass_, shadow$_monitor_, dexCache or helper. The
        // match is case-sensitive, so "myhelper" is dropped while "cacheHelper" is kept.
        if (!f.getName().equals("__discriminator")
                && !f.getName().equals("__uninitialized")
                && f.getName().indexOf("_fields") == -1
                && f.getName().indexOf("shadow$_klass_") == -1
                && f.getName().indexOf("shadow$_monitor_") == -1
                && f.getName().indexOf("dexCache") == -1
                && f.getName().indexOf("helper") == -1
                && !f.getName().equals("helper")) {
            int modify = f.getModifiers();
            if (!Modifier.isStatic(modify)) {
                return true;
            }
        }
        return false;
    }

    private static String formatByteArray(Object obj) {
        byte[] byteArray = (byte[]) obj;
        // Arrays use the identity hash, so two arrays with equal contents still print different
        // prefixes, as in byte@<hash>[<hex contents>].
        StringBuilder builder = new StringBuilder("byte@");
        builder.append(Integer.toHexString(obj.hashCode())).append('[').append(HexUtil.toHexString(byteArray)).append(']');
        return builder.toString();
    }

    private static JSONObject mapToJson(Object obj) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        Map<?, ?> map = (Map<?, ?>) obj;
        Set<?> set = map.keySet();
        for (Object key : set) {
            Object value = map.get(key);
            // Primitive or String values are stored as they are; any other value is read field by
            // field through toJsonObject.
            if (isPrimitiveOrString(value)) {
                json.put(String.valueOf(key), value);
            } else {
                json.put(String.valueOf(key), toJsonObject(value));
            }
        }
        return json;
    }

    private static JSONArray arrayToJson(Object obj) throws JSONException, IllegalAccessException {
        JSONArray json = new JSONArray();
        // Array.get boxes primitive elements, so an int[] of {1, 2} becomes [1,2]; an empty array
        // yields [].
        if (Array.getLength(obj) > 0) {
            for (int i = 0; i < Array.getLength(obj); i++) {
                Object element = Array.get(obj, i);
                if (isPrimitiveOrString(element)) {
                    json.put(element);
                } else {
                    json.put(toJsonObject(element));
                }
            }
        }
        return json;
    }

    private static JSONArray collectionToJson(Object obj) throws JSONException, IllegalAccessException {
        JSONArray json = new JSONArray();
        Collection coll = (Collection) obj;
        for (Object element : coll) {
            if (isPrimitiveOrString(element)) {
                json.put(element);
            } else {
                json.put(toJsonObject(element));
            }
        }
        return json;
    }

    private static boolean isByteArray(Object obj) {
        return obj instanceof byte[];
    }

    private static boolean isArray(Object obj) {
        return obj.getClass().isArray();
    }

    private static boolean isCollection(Object obj) {
        return obj instanceof Collection;
    }

    private static boolean isMap(Object obj) {
        return obj instanceof Map;
    }

    /**
     * Tests the runtime type against the eight primitive wrappers and String; Character counts as
     * well, so a char value is stored directly.
     */
    private static boolean isPrimitiveOrString(Object obj) {
        boolean isPrimitive = true;
        if (!(obj instanceof Boolean) && !(obj instanceof Short) && !(obj instanceof Byte)
                && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Float)
                && !(obj instanceof Character) && !(obj instanceof Double) && !(obj instanceof String)) {
            Class<?> clazz = obj.getClass();
            if (clazz != boolean.class && clazz != Boolean.class && clazz != short.class
                    && clazz != Short.class && clazz != byte.class && clazz != Byte.class
                    && clazz != int.class && clazz != Integer.class && clazz != long.class
                    && clazz != Long.class && clazz != float.class && clazz != Float.class
                    && clazz != char.class && clazz != Character.class && clazz != double.class
                    && clazz != Double.class && clazz != String.class) {
                isPrimitive = false;
            }
        }
        return isPrimitive;
    }
}
