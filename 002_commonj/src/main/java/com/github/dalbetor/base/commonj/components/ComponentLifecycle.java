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

    default int getStartupPriority() {
        // negateExact throws ArithmeticException for Integer.MIN_VALUE, which is the value of
        // SERVER_HIGH.
        return Math.negateExact(getShutdownPriority());
    }

    @Override
    void close();
}
