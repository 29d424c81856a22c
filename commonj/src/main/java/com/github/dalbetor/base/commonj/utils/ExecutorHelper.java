/*
 * Delegates to Guava, which shuts the service down, waits up to the timeout (calling shutdownNow
 * partway through) and reports whether it terminated.
 */
package com.github.dalbetor.base.commonj.utils;

import com.google.common.util.concurrent.MoreExecutors;

import java.time.Duration;
import java.util.concurrent.ExecutorService;

public class ExecutorHelper {

    public static boolean shutdownAndAwaitTermination(ExecutorService service, Duration timeout) {
        return MoreExecutors.shutdownAndAwaitTermination(service, timeout);
    }
}
