/*
 * Reads a field's value by reflection, searching the instance's class and then each superclass for
 * a declared field of that name, so private and inherited fields can both be read.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.common;

import java.lang.reflect.Field;

public final class FieldAccessor {

    /**
     * 反射获取字段
     */
    public static <T> T getFieldValue(Object instance, String field) {
        try {
            return getDeclaredFieldValue(instance, field);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // This is reached only after a lookup or access failure has been printed, so callers get
        // null and cannot tell it apart from a field that really holds null.
        return null;
    }

    public static <T> T getDeclaredFieldValue(Object instance, String field)
            throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = instance.getClass();
        Field f = null;
        while (f == null) {
            try {
                f = clazz.getDeclaredField(field);
                f.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // When the current class lacks the field, the search moves one level up; above
                // Object the superclass is null, and the loop ends with NoSuchFieldException.
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) {
                throw new NoSuchFieldException();
            }
        }
        f.setAccessible(true);
        Object o = f.get(instance);
        //noinspection unchecked
        return (T) o;
    }

}
