// Stand-in for Firebase Realtime Database (a Google service, not served): the value of a node at one moment.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    /** The stored value as the given class; a stored Map fills a bean's fields by name. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map) || Map.class.isAssignableFrom(type)) return type.cast(value);
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(entry.getKey())) {
                        field.setAccessible(true);
                        // No conversion or setters: a stored Long fails for an int field, which
                        // Firebase would convert.
                        field.set(bean, entry.getValue());
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
