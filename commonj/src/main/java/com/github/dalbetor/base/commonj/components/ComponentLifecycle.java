/*
 * Contract for components with a guarded start and stop lifecycle, a shutdown priority and wait
 * methods; close is redeclared without a checked exception.
 */
package com.github.dalbetor.base.commonj.components;

import java.time.Duration;

@SuppressWarnings("all")
public interface ComponentLifecycle extends Lifecycle, AutoCloseable {
    String getName();

    void reentrantStart();

    void reentrantStart(boolean autoClose);

    void reentrantStart(boolean autoClose, int shutdownPriority);

    void reentrantStop();

    void reentrantStopAndRemoveHooklet();

    int getShutdownPriority();

    ComponentState getState();

    boolean beforeRunning();

    void afterRunning();

    void beforeStopping();

    boolean awaitRunning();

    boolean awaitRunning(Duration timeout);

    boolean awaitTerminated();

    boolean awaitTerminated(Duration timeout);

    void error(Exception exception);

    /**
     * Startup priority is the negated shutdown priority, so LIB_LOWER (1000) gives -1000 and
     * APP_HIGHER (-5) gives 5.
     */
    default int getStartupPriority() {
        // SERVER_HIGH, Integer.MIN_VALUE, has no negation in int and starts at Integer.MAX_VALUE.
        return Math.negateExact(Math.max(getShutdownPriority(), -Integer.MAX_VALUE));
    }

    @Override
    void close();
}
