// Stand-in for the Instant Run runtime: reads and writes a patched class's private fields.
package com.android.tools.fd.runtime;

import java.lang.reflect.Field;

public class AndroidInstantRuntime {
    public static void setPrivateField(Object target, Object value, Class<?> declaringClass,
            String name) {
        try {
            field(declaringClass, name).set(target, value);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object getPrivateField(Object target, Class<?> declaringClass, String name) {
        try {
            return field(declaringClass, name).get(target);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class<?> declaringClass, String name) throws NoSuchFieldException {
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
