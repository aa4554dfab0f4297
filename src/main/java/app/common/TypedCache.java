/*
 * Keeps one shared cache per class in a static map and creates it on the first call to of for that
 * class. The set method then stores a value in that type's cache.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型各存一份的内存缓存
 */
public class TypedCache<T> {
    private static final Map<Class<?>, TypedCache<?>> CACHES = new HashMap<>();
    private T value;

    @SuppressWarnings("unchecked")
    public static synchronized <T> TypedCache<T> of(Class<T> type) {
        return (TypedCache<T>) CACHES.computeIfAbsent(type, t -> new TypedCache<>());
    }

    public void set(T value) {
        this.value = value;
    }
}
