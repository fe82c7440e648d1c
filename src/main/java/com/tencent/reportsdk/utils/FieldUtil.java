/*
 * Checks by reflection that a model has all its public instance fields set, failing fast with
 * IllegalArgumentException at the first null one.
 */
package com.tencent.reportsdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldUtil {

    /**
     * Throws IllegalArgumentException naming the first public instance field of model that is
     * still null.
     */
    public static void checkAllFieldInit(Object model) {
        if (model == null) {
            throw new IllegalArgumentException("model is null");
        }
        // getFields returns public fields only, inherited ones included, so private and protected
        // fields are never checked.
        for (Field field : model.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Primitive fields come back boxed and are never null, so they always pass.
                if (field.get(model) == null) {
                    throw new IllegalArgumentException(field.getName() + " is not set");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
