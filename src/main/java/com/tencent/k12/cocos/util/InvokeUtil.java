/*
 * Each public method finds a member, calls setAccessible(true) on it and then uses it, so private
 * members work too. Fields and methods are searched from the given class toward Object and the
 * first fit is taken, so a subclass member wins over its parent's; constructors come only from the
 * given class. Failed lookups throw NoSuchFieldException or NoSuchMethodException.
 */
package com.tencent.k12.cocos.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具: 读写隐藏字段、调用隐藏方法和构造函数。成员在类及其父类中按名字和参数个数查找,
 * 参数类型兼容基本类型与其包装类。
 */
public class InvokeUtil {

    public static void setValueOfField(Object obj, String fieldName, Object value) throws Exception {
        Field field = findField(obj.getClass(), fieldName);
        field.setAccessible(true);
        field.set(obj, value);
    }

    public static Object invokeMethod(Object obj, String methodName, Object... args) throws Exception {
        // Among overloads with the same name and argument count, the first one in
        // getDeclaredMethods order that accepts the arguments is used. That order is not
        // specified, so foo(Object) and foo(String) can both take "x" and either may be chosen.
        Method method = findMethod(obj.getClass(), methodName, args);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object... args) throws Exception {
        Method method = findMethod(clazz, methodName, args);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object newInstanceOrThrow(Class<?> clazz, Object... args) throws Exception {
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + ".<init>");
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    private static Method findMethod(Class<?> clazz, String name, Object[] args) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        // A varargs method matches only when its array is passed as a single element of args.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return Void.class;
    }
}
