/*
 * Keeps a process-wide map from a class key to a set of registered objects. Adding the same object
 * twice under one key stores it once, because the values are sets. Readers get an unmodifiable
 * list copied from the set at call time.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.AssertHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

class ListenerRegistry {

    private static Map<Class<?>, Set<Object>> map = new ConcurrentHashMap<>();

    public static void set(Class<?> clazz, Object one) {
        // computeIfAbsent creates each key's set atomically, so concurrent first registrations
        // under one class share a single set.
        map.computeIfAbsent(clazz, (key) -> new CopyOnWriteArraySet<>()).add(one);
    }

    public static void setIterable(Class<?> clazz, Iterable<Object> objects) {
        objects.forEach((s) -> {
            set(clazz, s);
        });
    }

    public static <T> List<T> get(Class<?> clazz) {
        AssertHelper.checkIfNull(clazz);

        // An unknown class gives an empty list rather than null.
        if (!map.containsKey(clazz)) {
            return Collections.emptyList();
        }

        Set<Object> objects = map.get(clazz);
        List<T> list = new ArrayList<>(objects.size());
        for (Object o : objects) {
            list.add((T) o);
        }

        return Collections.unmodifiableList(list);
    }
}
