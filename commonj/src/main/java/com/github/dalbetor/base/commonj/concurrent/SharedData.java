package com.github.dalbetor.base.commonj.concurrent;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.commonj.utils.SupplierHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

/**
 * Similar to event mesh, this is a future implementation
 *
 * @see CompletableFuture
 */
public class SharedData {

    private static Supplier<SharedData> supplier = SupplierHelper.memoize(SharedData::new);

    public static SharedData get() {
        return supplier.get();
    }

    /**
     * Entries live for the transient response timeout after being written; on expiry any waiter
     * still blocked gets null instead of hanging.
     */
    private Cache<String, CompletableFuture<?>> map = Caffeine.newBuilder()
            .expireAfterWrite(CommonOptionResolver.getInstance().getTransientResponseTimeout())
            .evictionListener((k, v, cause) -> {
                if (cause == RemovalCause.EXPIRED && v != null) {
                    LoggerHelper.info(SharedData.class, "key {0} from map is removed", k);
                    ((CompletableFuture<?>) v).complete(null);
                }
            }).build();

    /**
     * Wait for any request to be executed.
     *
     * @param keys    the keys to wait for
     * @param timeout timeout
     * @param <T>     type
     * @return map of key to result, null when timed out or failed
     */
    public <T> Map<String, T> await(List<String> keys, Duration timeout) {
        Map<String, T> newMap = new HashMap<>(keys.size());
        for (String key : keys) {
            try {
                // The waiter creates the future if absent, so await may come before notify; both
                // sides then share the same entry.
                final CompletableFuture<T> future = (CompletableFuture<T>) map.get(key, k -> new CompletableFuture<>());
                // Keys are awaited one after another, so the total wait can reach keys.size()
                // times the timeout, e.g. 3 keys at 2 s gives up to 6 s.
                T result = future.get(timeout.toMillis(), TimeUnit.MILLISECONDS);
                newMap.put(key, result);
            } catch (TimeoutException e) {
                LoggerHelper.debug(getClass(), e, "await is timeout");
                // A timed out key still appears in the result with null, so a null value cannot
                // tell timeout from a null response.
                newMap.put(key, null);
            } catch (Exception e) {
                LoggerHelper.warn(getClass(), e, "await is error");
                if (e instanceof InterruptedException) {
                    // Restored, so the remaining keys return at once instead of blocking.
                    Thread.currentThread().interrupt();
                }
                newMap.put(key, null);
            }
        }
        return newMap;
    }

    /**
     * Wait for just one request to be executed.
     *
     * @param key     key
     * @param timeout timeout
     * @param <T>     type
     * @return result
     */
    public <T> T await(String key, Duration timeout) {
        Map<String, T> await = await(Arrays.asList(key), timeout);
        return await.get(key);
    }

    /**
     * await is {@link CompletableFuture#complete(Object)}
     *
     * @param key       key
     * @param response  response
     * @param <T>       type
     */
    public <T> void notify(String key, T response) {
        // Only completes an existing waiter; notify before any await is dropped, and the entry
        // stays in the cache until it expires.
        CompletableFuture<T> future = (CompletableFuture<T>) map.getIfPresent(key);
        if (future != null) {
            // A future completes once; later notifies for the same key are ignored until the entry
            // expires.
            future.complete(response);
        }
    }

    /**
     * complete the waiters of key with null
     *
     * @param key key
     */
    public void notify(String key) {
        notify(key, null);
    }
}
