/*
 * Registers groups of ComponentInterface objects with ListenerRegistry under one class key and
 * looks them up by class and by name. The fixed-arity register overloads only wrap their arguments
 * in a list for register(List). Lookups by name filter the registered list on each object's
 * getNames, so an object with several names matches any of them.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.CollectionHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@SuppressWarnings("unused")
public class ComponentInterfaceHelper {

    public static <T extends ComponentInterface> void register(T first) {
        register(Arrays.asList(first));
    }

    public static <T extends ComponentInterface> void register(T first, T second) {
        register(Arrays.asList(first, second));
    }

    public static <T extends ComponentInterface> void register(T first, T second, T third) {
        register(Arrays.asList(first, second, third));
    }

    public static <T extends ComponentInterface> void register(T first, T second, T third, T fourth) {
        register(Arrays.asList(first, second, third, fourth));
    }

    public static <T extends ComponentInterface> void register(T first, T second, T third, T fourth, T fifth) {
        register(Arrays.asList(first, second, third, fourth, fifth));
    }

    public static <T extends ComponentInterface> void register(T first, T second, T third, T fourth, T fifth, T sixth) {
        register(Arrays.asList(first, second, third, fourth, fifth, sixth));
    }

    public static <T extends ComponentInterface> void register(List<T> objects) {
        if (CollectionHelper.isEmpty(objects)) {
            return;
        }
        // The key is the first element's getClazz(), so every object in the list is stored under
        // that one class even if the others differ; a new list built from the stream is passed on.
        ListenerRegistry.setIterable(objects.get(0).getClazz(), objects.stream().collect(Collectors.toList()));
    }

    public static <T extends ComponentInterface> List<T> getAll(Class<T> clazz) {
        return ListenerRegistry.get(clazz);
    }

    public static <T extends ComponentInterface> List<T> get(Class<T> clazz, String name) {
        // A null name matches nothing instead of being looked up among the names.
        if (name == null) {
            return Collections.emptyList();
        }
        List<T> objects = getAll(clazz);
        return objects.stream().filter(s -> s.getNames().contains(name))
                .collect(Collectors.toList());
    }

    public static <T extends ComponentInterface> Optional<T> getOnly(Class<T> clazz, String name) {
        List<T> interfaces = get(clazz, name);
        if (CollectionHelper.isEmpty(interfaces)) {
            return Optional.empty();
        }
        // With several matches, the first one in registry order wins.
        return Optional.of(interfaces.get(0));
    }
}
