/*
 * A lazily created singleton that owns one NamedThreadPoolBundle and forwards its own start and
 * stop to the bundle's reentrant start and stop. getExecutorService returns the bundle's default
 * pool. The component's name comes from AbstractLifecycle, so it is the class name.
 */
package com.github.dalbetor.base.commonj.utils;

import com.github.dalbetor.base.commonj.components.AbstractLifecycle;
import com.github.dalbetor.base.commonj.threads.NamedThreadPoolBundle;

import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

/**
 * The shared component that every other component starts first; it holds the named thread pools.
 */
public class CommonManager extends AbstractLifecycle {

    private static Supplier<CommonManager> supplier = SupplierHelper.memoize(CommonManager::new);

    public static CommonManager getInstance() {
        return supplier.get();
    }

    private final NamedThreadPoolBundle threadPoolBundle = new NamedThreadPoolBundle();

    @Override
    public void start() {
        threadPoolBundle.reentrantStart();
    }

    @Override
    public void stop() {
        threadPoolBundle.reentrantStop();
    }

    public ExecutorService getExecutorService() {
        return threadPoolBundle.get();
    }
}
