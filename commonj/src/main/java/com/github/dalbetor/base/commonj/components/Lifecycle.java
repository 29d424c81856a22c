package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.langs.ExtPriorityHook;

public interface Lifecycle {

    /**
     * Instantiate.
     * Post-processing of new instance of {@link Lifecycle}.
     */
    default void initialize() {
        // do nothing.
    }

    /**
     * Start.
     */
    default void start() {
        // do nothing.
    }

    /**
     * Stop.
     */
    default void stop() {
        // do nothing
    }

    /**
     * Destroy.
     * Resources are reclaimed under this method.
     */
    default void destroy() {
        // do nothing.
    }

    /**
     * Whether it is alive.
     *
     * @return true, if it is alive, otherwise false
     */
    default boolean isAlive() {
        // Implementations that do not override this always report not alive.
        return false;
    }

    /**
     * Delegates to the shared ExtPriorityHook instance; the Lifecycle defaults above do nothing on
     * their own.
     */
    static void shutdownAll() {
        ExtPriorityHook.getInstance().onShutdown();
    }
}
