/*
 * Names uncaught-exception policies for threads. EXIT holds Guava's system-exit handler, which
 * logs the uncaught exception and then terminates the JVM.
 */
package com.github.dalbetor.base.commonj.threads;

import com.google.common.util.concurrent.UncaughtExceptionHandlers;

/**
 * 未处理异常策略
 */
public enum UncaughtExceptionPolicy {
    EXIT(UncaughtExceptionHandlers.systemExit());

    private final Thread.UncaughtExceptionHandler value;

    UncaughtExceptionPolicy(final Thread.UncaughtExceptionHandler handler) {
        this.value = handler;
    }

    public Thread.UncaughtExceptionHandler getValue() {
        return this.value;
    }

}
