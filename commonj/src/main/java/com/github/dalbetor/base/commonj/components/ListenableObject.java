/*
 * Lets an object own a listener list and also act as a listener. The register calls add listeners
 * to a shared static registry keyed by getClazz(), which defaults to the runtime class.
 * getListeners reads them back, optionally filtered by name through each listener's getNames().
 * Because the key is a class, every instance of the same class sees the same listener set.
 */
package com.github.dalbetor.base.commonj.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The interface Listenable object.
 */
public interface ListenableObject {

    /**
     * Gets the name that identifies this listener.
     *
     * @return the name
     */
    String getName();

    /**
     * A null getName() gives an empty list, so a nameless listener never matches a name filter in
     * getListeners(String).
     */
    default List<String> getNames() {
        String name = getName();
        if (name == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(name);
    }


    /**
     * Gets the class under which listeners are registered.
     *
     * @return the claz
     */
    default Class<?> getClazz() {
        // Overriding this lets several classes share one listener set under a common class key.
        return getClass();
    }

    default void register(ListenableObject one) {
        ListenerRegistry.set(getClazz(), one);
    }

    default void register(ListenableObject one1, ListenableObject one2) {
        ListenerRegistry.setIterable(getClazz(), Arrays.asList(one1, one2));
    }

    default void register(ListenableObject one1, ListenableObject one2, ListenableObject one3) {
        ListenerRegistry.setIterable(getClazz(), Arrays.asList(one1, one2, one3));
    }

    default void register(ListenableObject one1, ListenableObject one2, ListenableObject one3, ListenableObject one4) {
        ListenerRegistry.setIterable(getClazz(), Arrays.asList(one1, one2, one3, one4));
    }

    default void register(ListenableObject one1, ListenableObject one2, ListenableObject one3, ListenableObject one4, ListenableObject one5) {
        ListenerRegistry.setIterable(getClazz(), Arrays.asList(one1, one2, one3, one4, one5));
    }

    default void register(List<ListenableObject> ones) {
        // The list is copied so it becomes a List<Object>, which is what setIterable accepts.
        ListenerRegistry.setIterable(getClazz(), ones.stream().collect(Collectors.toList()));
    }

    default <T extends ListenableObject> List<T> getListeners() {
        return ListenerRegistry.get(getClazz());
    }

    /**
     * A null name returns an empty list. Matching is exact string equality, so a listener named
     * "a" is returned for "a" but not for "A".
     */
    default <T extends ListenableObject> List<T> getListeners(String name) {
        if (name == null) {
            return Collections.emptyList();
        }

        List<T> ones = getListeners();
        return ones.stream().filter(s -> s.getNames().contains(name)).collect(Collectors.toList());
    }
}
