// Stands in for the common utility library's Reflect: reads a field (declared in the object's class
// or a superclass, any visibility) of a wrapped object.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;

public class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) throws ReflectException {
        try {
            for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return (T) field.get(object);
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new NoSuchFieldException(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }
}
