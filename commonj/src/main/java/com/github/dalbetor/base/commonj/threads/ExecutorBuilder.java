package com.github.dalbetor.base.commonj.threads;

import com.github.dalbetor.base.commonj.components.AbstractAutoCloseBuilder;
import com.github.dalbetor.base.commonj.components.ComponentShutdownPriority;
import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.langs.ExtPriorityHook;
import com.github.dalbetor.base.commonj.utils.ExecutorHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Builds a ThreadPoolExecutor; a closable one is shut down by ExtPriorityHook after the components.
 */
public class ExecutorBuilder extends AbstractAutoCloseBuilder<ThreadPoolExecutor> {

    /**
     * The default core size is the processor count; for example, an 8-core host gets 8 core
     * threads.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors();
    /**
     * Null means the max follows the core size. A max below the core size makes the
     * ThreadPoolExecutor constructor throw IllegalArgumentException.
     */
    private Integer maxPoolSize;
    /**
     * This value is held in nanoseconds and build passes TimeUnit.NANOSECONDS, so setKeepAliveTime
     * must also be given nanos.
     */
    private long keepAliveTime = TimeUnit.SECONDS.toNanos(60);
    private boolean allowCoreThreadTimeOut;
    private ThreadFactory threadFactory = Executors.defaultThreadFactory();
    /**
     * This unbounded default queue never fills, so tasks wait in it and threads above the core
     * size are never started.
     */
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();

    public static ExecutorBuilder create() {
        return new ExecutorBuilder();
    }

    public ExecutorBuilder setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public ExecutorBuilder setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        return this;
    }

    public ExecutorBuilder setKeepAliveTime(long nanos) {
        this.keepAliveTime = nanos;
        return this;
    }

    public ExecutorBuilder setAllowCoreThreadTimeOut(boolean allowCoreThreadTimeOut) {
        this.allowCoreThreadTimeOut = allowCoreThreadTimeOut;
        return this;
    }

    public ExecutorBuilder setThreadFactory(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        return this;
    }

    public ExecutorBuilder setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }

    public ExecutorBuilder setHandler(RejectedExecutionHandler handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public ThreadPoolExecutor build() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize == null ? corePoolSize : maxPoolSize, keepAliveTime,
                TimeUnit.NANOSECONDS, workQueue, threadFactory, handler);
        // Passing true while keep-alive is zero makes this throw IllegalArgumentException.
        executor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
        // Only a closable builder registers the shutdown hook; otherwise the caller must shut the
        // pool down.
        if (closable) {
            ExtPriorityHook.getInstance().add(ComponentShutdownPriority.LIB_LOWEST.getValue(),
                    () -> ExecutorHelper.shutdownAndAwaitTermination(executor, CommonOptionResolver.getInstance().getAwaitTerminatedTimeout()));
        }
        return executor;
    }
}
