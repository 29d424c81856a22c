/*
 * Keeps named ExecutorServices in a concurrent map, creating each one on its first request and
 * returning that same pool afterwards, whatever sizes later callers pass. Pools come from
 * configured options loaded by initialize, from a name plus core and max sizes that are turned
 * into options, or from a caller's ExecutorBuilder. The options path copies sizes, keep-alive,
 * thread factory, queue and rejection handler onto an ExecutorBuilder and may wrap the result for
 * Helidon context or TTL propagation. destroy shuts down every pooled executor using the
 * configured await timeout.
 */
package com.github.dalbetor.base.commonj.threads;

import com.alibaba.ttl.threadpool.TtlExecutors;
import com.github.dalbetor.base.commonj.components.AbstractLifecycle;
import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.config.ExecutorKind;
import com.github.dalbetor.base.commonj.config.NamedCommonExecutorOptions;
import com.github.dalbetor.base.commonj.utils.ExecutorHelper;
import com.github.dalbetor.base.commonj.utils.StringHelper;
import com.github.dalbetor.extnetty.NettyThreadFactory;
import io.helidon.common.context.Contexts;

import java.time.Duration;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;

public class NamedThreadPoolBundle extends AbstractLifecycle {
    private Map<String, ExecutorService> map = new ConcurrentHashMap<>();

    @Override
    public String resolveName(String name) {
        // A name without text maps to the shared default pool name, so get() and get("") return
        // the same executor.
        return StringHelper.hasText(name) ? name : "dalbetor-default";
    }

    public ExecutorService get() {
        return get(null);
    }

    public ExecutorService get(String name) {
        // The default size 16 is used for both core and max. Only this overload resolves blank
        // names, so get(null, 8) fails the null check below.
        return get(resolveName(name), 16);
    }

    public ExecutorService get(String name, int size) {
        return get(name, size, size);
    }

    public ExecutorService get(String name, int size, int maxSize) {
        Objects.requireNonNull(name, "name is not null");
        return loadIfAbsent(name, size, maxSize);
    }

    public ExecutorService get(final String name, ExecutorBuilder executorBuilder) {
        return loadIfAbsent(name, executorBuilder);
    }

    /**
     * 加载配置文件的配置项
     */
    @Override
    public void initialize() {
        // A null executor list loads nothing. Configured names that are already in the map keep
        // their existing pool.
        Optional.ofNullable(CommonOptionResolver.getInstance().getExecutors())
                .ifPresent(e -> e.stream().forEach(this::loadIfAbsent));
    }

    @Override
    public void destroy() {
        // Entries are not removed from the map, so a get after destroy returns the shut-down
        // executor rather than building a new one.
        map.forEach((k, v) -> ExecutorHelper.shutdownAndAwaitTermination(v, CommonOptionResolver.getInstance().getAwaitTerminatedTimeout()));
    }

    private ExecutorService loadIfAbsent(NamedCommonExecutorOptions options) {
        // computeIfAbsent applies load at most once per name, even under concurrent calls. A null
        // option name throws NullPointerException from the map.
        return map.computeIfAbsent(options.getName(), name -> load(options));
    }

    private ExecutorService loadIfAbsent(String name, int coreSize, int maxSize) {
        return map.computeIfAbsent(name, key -> load(key, coreSize, maxSize));
    }

    private ExecutorService loadIfAbsent(String name, ExecutorBuilder executorBuilder) {
        // The builder is used only when the name is absent; for an existing name it is ignored and
        // the pooled executor is returned.
        return map.computeIfAbsent(name, key -> executorBuilder.get());
    }

    /**
     * Keep-alive is zero and threads are prefixed with name plus a dash, so "io" yields an "io-"
     * prefix. Queue, rejection strategy and kind are not set here and stay at their defaults.
     */
    public ExecutorService load(String name, int coreSize, int maxSize) {
        NamedCommonExecutorOptions options = new NamedCommonExecutorOptions();
        options.setCorePoolSize(coreSize);
        options.setMaxPoolSize(maxSize);
        options.setKeepAliveTime(Duration.ZERO);
        NamedCommonExecutorOptions.ThreadFactory factory = new NamedCommonExecutorOptions.ThreadFactory();
        factory.setPrefix(name + "-");
        options.setThreadFactory(factory);
        return load(options);
    }

    /**
     * 根据配置项配置线程池
     */
    public ExecutorService load(NamedCommonExecutorOptions options) {
        ExecutorBuilder builder = ExecutorBuilder.create();
        // Each option is applied only when it is non-null; otherwise the builder keeps its own
        // default.
        Optional.ofNullable(options.getCorePoolSize()).ifPresent(builder::setCorePoolSize);
        Optional.ofNullable(options.getMaxPoolSize()).ifPresent(builder::setMaxPoolSize);
        Optional.ofNullable(options.getKeepAliveTime())
                .map(c -> c.toNanos())
                .ifPresent(builder::setKeepAliveTime);
        Optional.ofNullable(options.getAllowCoreThreadTimeOut()).ifPresent(builder::setAllowCoreThreadTimeOut);
        // Without a thread factory section, the builder's own factory is left in place.
        if (options.getThreadFactory() != null) {
            NamedCommonExecutorOptions.ThreadFactory threadFactoryOptions = options.getThreadFactory();
            builder.setThreadFactory(new NettyThreadFactory(threadFactoryOptions.getPrefix(),
                    options.getMaxPoolSize()==null ? 0 : options.getMaxPoolSize(),
                    threadFactoryOptions.getDaemon()));
        }
        Optional.ofNullable(options.getQueue())
                .map(this::buildWorkQueue)
                .ifPresent(builder::setWorkQueue);
        // Strategy names are upper-cased before lookup, so case does not matter. An unknown name
        // makes valueOf throw IllegalArgumentException, and when that happens inside
        // computeIfAbsent no entry is stored for the name.
        Optional.ofNullable(options.getRejectedStrategy())
                .map(s-> s.toUpperCase())
                .map(s-> RejectPolicy.valueOf(s))
                .map(s -> s.getValue())
                .ifPresent(builder::setHandler);

        // HELIDON wraps the pool so submitted tasks run with the submitter's Helidon context. TTL
        // wraps it so TransmittableThreadLocal values reach the tasks. Any other kind, including
        // null, returns the plain executor.
        if(options.getKind() == ExecutorKind.HELIDON) {
            return Contexts.wrap(builder.get());//包装Helidon线程池
        }
        if(options.getKind() == ExecutorKind.TTL) {
            return TtlExecutors.getTtlExecutorService(builder.get());
        }
        return builder.get();

    }

    /**
     * A size of -2 or lower gives a fair SynchronousQueue that hands tasks over in FIFO order. A
     * size of -1 gives a non-fair one, and neither kind holds any task. A size of 0 gives an
     * unbounded LinkedBlockingQueue, and a positive size such as 100 gives an ArrayBlockingQueue
     * holding up to 100 waiting tasks.
     */
    private BlockingQueue<Runnable> buildWorkQueue(int queueSize) {
        if (queueSize <= -2) {
            return new SynchronousQueue<>(true);
        }
        else if (queueSize == -1) {
            return new SynchronousQueue<>();
        }
        else if (queueSize == 0) {//无边界阻塞队列
            return new LinkedBlockingQueue<>();
        }
        else {
            return new ArrayBlockingQueue<>(queueSize);
        }
    }
}
