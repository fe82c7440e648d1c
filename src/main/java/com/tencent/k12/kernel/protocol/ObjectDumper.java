/*
 * Renders an object graph as "path: value" text lines using reflection. typeToString is the public
 * entry: it handles null, containers, complex objects and plain scalars, and starts a fresh
 * visited list. dumpValue is the recursive dispatcher. Containers go to dumpContainer, which walks
 * array elements, map entries or collection items and extends the path with an index or key. Other
 * non-scalar objects go to dumpObject, which reads the declared fields of the class and each
 * superclass through dumpFields.
 */
package com.tencent.k12.kernel.protocol;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dumps an object graph as text via reflection, one line per leaf value.
 */
class ObjectDumper
{
    /**
     * Walks the class of value and then each superclass up to Object, so inherited fields follow
     * the subclass's own. An IllegalAccessException ends the whole walk, and its text is appended
     * after the lines already written.
     */
    private static String dumpObject(String prefix, Object value, List visited)
    {
        StringBuffer buffer = new StringBuffer("");
        Class clazz;
        try
        {
            // value must be non-null; both callers check for null before getting here.
            for (clazz = value.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                dumpFields(clazz.getDeclaredFields(), prefix, value, buffer, visited);
            }
        }
        catch (IllegalAccessException e)
        {
            buffer.append(e.toString());
        }
        return buffer.toString();
    }
    
    /**
     * Appends one dumpValue result for each non-skipped instance field, extending the path as
     * prefix.name. Fields named "value" or "cachedSize" keep the parent prefix. For example, a
     * wrapper field id whose payload is 5 prints as "msg.id: 5" rather than "msg.id.value: 5".
     */
    private static void dumpFields(Field[] fields, String prefix, Object value, StringBuffer buffer, List visited)
            throws IllegalAccessException
    {
        int i = 0;
        for (;;)
        {
            if (i >= fields.length) {
                return;
            }
            // skip internal bookkeeping and runtime fields
            if ((fields[i].getName().equals("__discriminator")) || (fields[i].getName().equals("__uninitialized")) || (fields[i].getName().indexOf("_fields") != -1) || (fields[i].getName().indexOf("hasFlag") != -1) || (fields[i].getName().indexOf("shadow$_klass_") != -1) || (fields[i].getName().indexOf("shadow$_monitor_") != -1) || (fields[i].getName().indexOf("dexCache") != -1) || (fields[i].getName().indexOf("helper") != -1) || (fields[i].getName().equals("helper"))) {
                i += 1;
                continue;
            }
            // Made accessible so that get can read private fields. Most names in the filter above
            // match by substring, so a field named msgHelper is skipped as well.
            fields[i].setAccessible(true);
            int modifiers = fields[i].getModifiers();
            // Static fields are never read, so class-wide constants do not appear in the dump.
            if (!Modifier.isStatic(modifiers))
            {
                String fieldName = fields[i].getName();
                if ((fieldName.equals("value")) || (fieldName.equals("cachedSize"))) {
                    buffer.append(dumpValue(prefix, fields[i].get(value), visited));
                } else {
                    buffer.append(dumpValue(prefix + "." + fieldName, fields[i].get(value), visited));
                }
            }
            i += 1;
        }
    }
    
    /**
     * True for arrays, Collections, AbstractMaps and Hashtables. A Map that is neither an
     * AbstractMap nor a Hashtable is treated as a plain object and dumped field by field.
     */
    private static boolean isContainer(Object value)
    {
        if ((!value.getClass().isArray()) && (!(value instanceof Collection)) && (!(value instanceof Hashtable)) && (!(value instanceof HashMap)) && (!(value instanceof HashSet)) && (!(value instanceof List))) {
            return value instanceof AbstractMap;
        }
        return true;
    }
    
    /**
     * False for boxed primitives and String, which are printed with toString. Everything else,
     * such as enums or user classes, is walked by reflection.
     */
    private static boolean isComplexObject(Object value)
    {
        if ((!(value instanceof Boolean)) && (!(value instanceof Short)) && (!(value instanceof Byte)) && (!(value instanceof Integer)) && (!(value instanceof Long)) && (!(value instanceof Float)) && (!(value instanceof Character)) && (!(value instanceof Double)) && (!(value instanceof String)))
        {
            Class clazz = value.getClass();
            return (clazz != Boolean.TYPE) && (clazz != Boolean.class) && (clazz != Short.TYPE) && (clazz != Short.class) && (clazz != Byte.TYPE) && (clazz != Byte.class) && (clazz != Integer.TYPE) && (clazz != Integer.class) && (clazz != Long.TYPE) && (clazz != Long.class) && (clazz != Float.TYPE) && (clazz != Float.class) && (clazz != Character.TYPE) && (clazz != Character.class) && (clazz != Double.TYPE) && (clazz != Double.class) && (clazz != String.class);
        }
        return false;
    }
    
    /**
     * Arrays print each element as prefix[i] and print "prefix[]: empty" when they have no
     * elements. Maps print each entry under the key's toString, so a map tags {color=red} under
     * "user" gives "user.tags[color]: red". Collections are numbered from 0 in iteration order. A
     * null value yields an empty string.
     */
    private static String dumpContainer(String prefix, Object value, List visited)
    {
        StringBuffer buffer = new StringBuffer("");
        if (value == null) {
            return buffer.toString();
        }
        int i = 0;
        Object element;
        if (value.getClass().isArray()) {
            if (Array.getLength(value) > 0)
            {
                i = 0;
                for (;;)
                {
                    if (i >= Array.getLength(value)) {
                        return buffer.toString();
                    }
                    element = Array.get(value, i);
                    try
                    {
                        buffer.append(dumpValue(prefix + "[" + i + "]", element, visited));
                        i += 1;
                    }
                    catch (OutOfMemoryError e)
                    {
                        // Running out of memory on one element stops the walk. The lines written
                        // so far are kept, the marker is added, and later elements are not
                        // printed.
                        return buffer.append("<OutOfMemory>").toString();
                    }
                }
            }
            else
            {
                buffer.append(prefix + "[]: empty\n");
                return buffer.toString();
            }
        }
        boolean isCollection = value instanceof Collection;
        boolean isHashtable = value instanceof Hashtable;
        boolean isHashMap = value instanceof HashMap;
        boolean isHashSet = value instanceof HashSet;
        // Hashtable is not an AbstractMap, so it is named here separately. Both go through the Map
        // view and print by key.
        if ((value instanceof AbstractMap) || (isHashMap) || (isHashtable))
        {
            Map map = (Map)value;
            Set keys = map.keySet();
            Iterator iterator = keys.iterator();
            if (keys.size() > 0) {
                while (iterator.hasNext()) {
                    buffer.append(
                            dumpValue(prefix + "[" + (element = iterator.next()) + "]", map.get(element), visited));
                }
            } else {
                buffer.append(prefix + "[]: empty\n");
            }
        }
        else if ((isCollection) || (isHashSet))
        {
            Iterator iterator = null;
            if (value != null)
            {
                int size;
                if (isCollection)
                {
                    Collection collection = (Collection)value;
                    iterator = collection.iterator();
                    size = collection.size();
                }
                else if (isHashtable)
                {
                    Hashtable hashtable = (Hashtable)value;
                    iterator = hashtable.values().iterator();
                    size = hashtable.size();
                }
                else if (isHashSet)
                {
                    HashSet hashSet = (HashSet)value;
                    iterator = hashSet.iterator();
                    size = hashSet.size();
                }
                else if (isHashMap)
                {
                    HashMap hashMap = (HashMap)value;
                    iterator = hashMap.values().iterator();
                    size = hashMap.size();
                }
                else
                {
                    size = 0;
                }
                if (size > 0)
                {
                    while (iterator.hasNext())
                    {
                        element = iterator.next();
                        buffer.append(dumpValue(prefix + "[" + i + "]", element, visited));
                        i += 1;
                    }
                }
                else
                {
                    buffer.append(prefix + "[]: empty\n");
                }
            }
            else
            {
                buffer.append(prefix + "[]: null\n");
            }
        }
        return buffer.toString();
    }
    
    /**
     * Recursive step for every nested value. Containers skip the visited check, so only
     * non-container objects are tracked. A second reference to an object already dumped prints the
     * marker, whether or not it forms a cycle.
     */
    private static String dumpValue(String prefix, Object value, List visited)
    {
        if (value == null) {
            return prefix + ": null\n";
        }
        if (isContainer(value)) {
            return dumpContainer(prefix, value, visited);
        }
        if (isComplexObject(value))
        {
            // the visited list guards against cycles in the object graph
            if (!visited.contains(value))
            {
                visited.add(value);
                return dumpObject(prefix, value, visited);
            }
            return prefix + ": <already visited>\n";
        }
        return prefix + ": " + value.toString() + "\n";
    }
    
    /**
     * The root object is not put into visited before dumpObject runs. A top-level scalar uses
     * three spaces and a "\n\r" ending, unlike nested lines. Any Throwable replaces the whole
     * output with a fixed string, and partial text is lost.
     */
    public static String typeToString(String prefix, Object value)
    {
        try
        {
            if (value == null) {
                return prefix + ": null\n";
            }
            if (isContainer(value)) {
                return dumpContainer(prefix, value, new ArrayList());
            }
            if (isComplexObject(value)) {
                return dumpObject(prefix, value, new ArrayList());
            }
            return prefix + ":   " + value.toString() + "\n\r";
        }
        catch (Throwable e)
        {
            return "typeToString_error";
        }
    }
}
