/*
 * Reads the "common" config section into a lazily created singleton that holds the await timeouts,
 * a transient response timeout and a list of named executor settings. Fields initialize in
 * declaration order, so config is resolved before the timeout and executor fields read from it.
 * Missing keys fall back to 30 seconds, 30 seconds, one minute and an empty executor list.
 */
package com.github.dalbetor.base.commonj.config;

import com.github.dalbetor.base.commonj.utils.SupplierHelper;
import com.github.dalbetor.extconfig.ConfigHelper;
import io.helidon.config.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class CommonOptionResolver {

    private static final String NAME = "common";

    /**
     * Memoized, so the constructor and all of its config reads run only on the first getInstance
     * call.
     */
    private static Supplier<CommonOptionResolver> supplier = SupplierHelper.memoize(CommonOptionResolver::new);

    public static CommonOptionResolver getInstance() {
        return supplier.get();
    }

    private final Config config = ConfigHelper.resolve(NAME);

    private final Duration awaitRunningTimeout = config.get("awaitRunningTimeout").as(Duration.class).orElse(Duration.ofSeconds(30));

    private final Duration awaitTerminatedTimeout = config.get("awaitTerminatedTimeout").as(Duration.class).orElse(Duration.ofSeconds(30));

    private final Duration transientResponseTimeout = config.get("transientResponseTimeout").as(Duration.class).orElse(Duration.ofMinutes(1));

    /**
     * Each list element goes through ExecutorMapper; with no executors key the result is an empty
     * immutable list.
     */
    private final List<NamedCommonExecutorOptions> executors = config.get("executors").asList(new ExecutorMapper()).orElse(Collections.emptyList());

    public Duration getAwaitRunningTimeout() {
        return awaitRunningTimeout;
    }

    public Duration getAwaitTerminatedTimeout() {
        return awaitTerminatedTimeout;
    }

    public Duration getTransientResponseTimeout() {
        return transientResponseTimeout;
    }

    public List<NamedCommonExecutorOptions> getExecutors() {
        return executors;
    }

    /**
     * Turns one executor node into options, setting only the keys that are present, so unset
     * fields stay null and a factory's daemon flag stays false.
     */
    private static class ExecutorMapper implements Function<Config, NamedCommonExecutorOptions> {

        @Override
        public NamedCommonExecutorOptions apply(Config config) {
            NamedCommonExecutorOptions options = new NamedCommonExecutorOptions();
            // Uses the node's own config name when no explicit name key is set.
            options.setName(config.get("name").asString().orElse(config.name()));
            config.get("corePoolSize").asInt().ifPresent(options::setCorePoolSize);
            config.get("maxPoolSize").asInt().ifPresent(options::setMaxPoolSize);
            config.get("keepAliveTime").as(Duration.class).ifPresent(options::setKeepAliveTime);
            config.get("allowCoreThreadTimeOut").asBoolean().ifPresent(options::setAllowCoreThreadTimeOut);
            config.get("queue").asInt().ifPresent(options::setQueue);
            config.get("rejectedStrategy").asString().ifPresent(options::setRejectedStrategy);
            // Upper-cases the text, so "ttl" maps to TTL; a value that matches no constant makes
            // valueOf throw IllegalArgumentException.
            config.get("kind").asString().map(s -> ExecutorKind.valueOf(s.toUpperCase())).ifPresent(options::setKind);
            // Maps the threadFactory subsection only when it exists; inside it, prefix and daemon
            // are each optional.
            config.get("threadFactory").as(node -> {
                NamedCommonExecutorOptions.ThreadFactory factory = new NamedCommonExecutorOptions.ThreadFactory();
                node.get("prefix").asString().ifPresent(factory::setPrefix);
                node.get("daemon").asBoolean().ifPresent(factory::setDaemon);
                return factory;
            }).ifPresent(options::setThreadFactory);
            return options;
        }
    }
}
