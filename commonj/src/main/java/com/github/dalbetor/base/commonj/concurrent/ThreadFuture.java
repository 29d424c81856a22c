/*
 * A singleton rendezvous keyed by string. await and notify both fetch or create a
 * CompletableFuture in a Caffeine cache, so either side may come first. notify completes the
 * future with a value, which may be null. await waits up to the timeout for each key. Entries
 * expire a configured time after they are written and are not removed after await, so a completed
 * future keeps answering later awaits and any second notify is ignored until expiry.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.commonj.utils.SupplierHelper;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.RemovalCause;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

public class ThreadFuture {

    private static Supplier<ThreadFuture> supplier = SupplierHelper.memoize(ThreadFuture::new);

    public static ThreadFuture get() {
        return supplier.get();
    }

    private Cache<String, CompletableFuture<?>> map =
            Caffeine.newBuilder()
                    .expireAfterWrite(CommonOptionResolver.getInstance().getTransientResponseTimeout())
                    .evictionListener((k, v, cause) -> {
                        // Only expiry completes the future exceptionally. A waiter still blocked
                        // on an expired key then gets an exception, which is logged, and its key
                        // maps to null.
                        if (cause == RemovalCause.EXPIRED) {
                            if (v != null) {
                                LoggerHelper.info(ThreadFuture.class, "key {0} from map is removed", k);
                                ((CompletableFuture<?>) v).completeExceptionally(new RuntimeException(k + " had removed!"));
                            }
                        }
                    }).build();

    /**
     * Keys are awaited one after another, each with the full timeout. For example, 3 keys at 2 s
     * each can take up to 6 s. A timeout or failure maps the key to null, which looks the same as
     * a notify(key) with no value.
     */
    public <T> Map<String, T> await(List<String> keys, Duration timeout) {
        Map<String, T> newMap = new HashMap<>(keys.size());
        for (String key : keys) {
            try {
                // await will timeout
                Object result = map.get(key, (k) -> new CompletableFuture<>()).get(timeout.toMillis(), TimeUnit.MILLISECONDS);
                newMap.put(key, (T) result);
            } catch (Exception e) {
                if (e instanceof TimeoutException) {
                    LoggerHelper.debug(this.getClass(), e, "await is timeout");
                } else {
                    LoggerHelper.warn(this.getClass(), e, "await is error");
                }
                newMap.put(key, null);
            }
        }
        return newMap;
    }

    public <T> T await(String key, Duration timeout) {
        Map<String, T> await = await(Collections.singletonList(key), timeout);
        return await.get(key);
    }

    public <T> void notify(String key, T response) {
        // The future is created if absent, so a notify that arrives before its await is kept for
        // that await.
        CompletableFuture<T> future = (CompletableFuture<T>) map.get(key, (k) -> new CompletableFuture<T>());
        if (future == null) {
            LoggerHelper.warn(this.getClass(), "CompletableFuture {0} is null!", key);
            return;
        }

        // The first completion wins. Later notifies for the same key are logged and dropped.
        if (future.isDone()) {
            LoggerHelper.warn(this.getClass(), "CompletableFuture {0} is done.", key);
            return;
        }

        future.complete(response);
    }


    /**
     * This completes the future with null, so the awaiting side receives null.
     */
    public void notify(String key) {
        this.notify(key, null);
    }
}
