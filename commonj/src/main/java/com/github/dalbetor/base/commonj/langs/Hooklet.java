/*
 * Wraps a shutdown action with a priority, and compareTo orders hooklets by ascending priority.
 * Hooklets built by of are equal when they wrap the same Runnable, whatever their priorities.
 */
package com.github.dalbetor.base.commonj.langs;

import java.util.Objects;

/**
 * A shutdown hook with a priority, lower first; hooklets with the same identity are equal.
 */
public abstract class Hooklet implements Comparable<Hooklet> {

    public abstract void onShutdown();

    public abstract int priority();

    protected Object identity() {
        return this;
    }

    public static Hooklet of(int priority, Runnable hook) {
        return new Hooklet() {
            @Override
            public void onShutdown() {
                hook.run();
            }

            @Override
            public int priority() {
                return priority;
            }

            @Override
            protected Object identity() {
                return hook;
            }
        };
    }

    @Override
    public int compareTo(Hooklet other) {
        return Integer.compare(priority(), other.priority());
    }

    /**
     * Anything that is not a hooklet is its own identity.
     */
    @Override
    public boolean equals(Object other) {
        Object otherIdentity = other instanceof Hooklet ? ((Hooklet) other).identity() : other;
        // A hooklet that is its own identity equals only itself; otherwise the identities are
        // compared, so Hooklet.of(1, r) equals Hooklet.of(3, r).
        return identity() == this ? this == other : Objects.equals(identity(), otherIdentity);
    }

    @Override
    public int hashCode() {
        // Matches equals: the identity hash for a self-identified hooklet, otherwise the hashCode
        // of the identity.
        return identity() == this ? System.identityHashCode(this) : identity().hashCode();
    }
}
