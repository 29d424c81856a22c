package com.github.dalbetor.extcommons.lang3;

/**
 * Stand-in for the maker's ext commons library, which can't be had: ordered by priority, lower
 * first.
 */
public interface Prioritized extends Comparable<Prioritized> {

    default int priority() {
        return 0;
    }

    @Override
    default int compareTo(Prioritized other) {
        return Integer.compare(priority(), other.priority());
    }
}
