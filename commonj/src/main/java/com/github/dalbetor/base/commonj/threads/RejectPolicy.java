/*
 * Maps each rejected-strategy name to a handler: the four ThreadPoolExecutor policies plus
 * BlockPolicy. Each constant creates its handler once, when the enum loads, so pools that choose
 * the same constant share one handler instance.
 */
package com.github.dalbetor.base.commonj.threads;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejected strategies by their upper-cased names.
 */
public enum RejectPolicy {
    ABORT(new ThreadPoolExecutor.AbortPolicy()),
    CALLER_RUNS(new ThreadPoolExecutor.CallerRunsPolicy()),
    DISCARD(new ThreadPoolExecutor.DiscardPolicy()),
    DISCARD_OLDEST(new ThreadPoolExecutor.DiscardOldestPolicy()),
    BLOCK(new BlockPolicy());

    private final RejectedExecutionHandler value;

    RejectPolicy(RejectedExecutionHandler value) {
        this.value = value;
    }

    public RejectedExecutionHandler getValue() {
        return value;
    }
}
