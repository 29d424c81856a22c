/*
 * Process-wide registry of lifecycle components keyed by getName(), where a second component with
 * the same name replaces the first. getAll returns a snapshot ordered by ascending startup
 * priority, so a LIB_LOWER component (startup -1000) comes before a NORMAL one (0).
 */
package com.github.dalbetor.base.commonj.components;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ActiveComponents {
    private static final Map<String, ComponentLifecycle> components = new ConcurrentHashMap<>();

    public static void add(ComponentLifecycle component) {
        components.put(component.getName(), component);
    }

    public static ComponentLifecycle remove(ComponentLifecycle component) {
        return components.remove(component.getName());
    }

    public static List<ComponentLifecycle> getAll() {
        return components.values().stream().sorted(Comparator.comparingInt(ComponentLifecycle::getStartupPriority)).collect(Collectors.toList());
    }

    public static int size() {
        return components.size();
    }
}
