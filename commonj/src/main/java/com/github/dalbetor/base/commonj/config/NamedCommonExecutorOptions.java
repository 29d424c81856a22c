/*
 * Holds one executor's settings as boxed types, so a null value means the key was absent and the
 * code using these options chooses the default. The daemon flag is the exception, because it
 * starts out false.
 */
package com.github.dalbetor.base.commonj.config;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.time.Duration;

/**
 * One named thread pool of the common config.
 */
@Getter
@Setter
@ToString
public class NamedCommonExecutorOptions {

    private String name;

    private Integer corePoolSize;

    private Integer maxPoolSize;

    private Duration keepAliveTime;

    private Boolean allowCoreThreadTimeOut;

    private Integer queue;

    private String rejectedStrategy;

    private ExecutorKind kind;

    private ThreadFactory threadFactory;

    @Getter
    @Setter
    @ToString
    public static class ThreadFactory {

        private String prefix;

        private Boolean daemon = Boolean.FALSE;
    }
}
