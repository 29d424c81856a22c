/*
 * A process-wide singleton that maps ids to Response objects in a Caffeine cache, so a waiter and
 * a sender using the same id share one instance. Entries expire a configured time after they are
 * written.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.SupplierHelper;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

class ResponseFactory {

    private static Supplier<ResponseFactory> supplier = SupplierHelper.memoize(ResponseFactory::new);

    public static ResponseFactory get() {
        return supplier.get();
    }

    private Cache<String, Response<?>> cache =
            Caffeine.newBuilder().expireAfterWrite(CommonOptionResolver.getInstance().getTransientResponseTimeout()).build();

    public <T> Response<T> getOrCreate(String id) {
        // The cast is unchecked. If the waiter and the sender use different types for one id, the
        // mismatch surfaces as a ClassCastException where the waiter uses the value.
        return (Response<T>) cache.get(id, (key) -> new Response<T>(key));
    }

    public <T> Response<T> getOrCreate(String id, Duration timeout) {
        return (Response<T>) cache.get(id, (key) -> new Response<T>(key, timeout));
    }

    public void remove(List<String> ids) {
        cache.invalidateAll(ids);
    }

    public <T> boolean send(String id, T data) {
        // Sending before anyone waits creates the entry with the value already stored. A waiter
        // arriving before expiry gets the value at once.
        return this.<T>getOrCreate(id).send(data);
    }

    public int size() {
        // cleanUp applies pending expirations first, so the count leaves out expired entries.
        cache.cleanUp();
        return (int) cache.estimatedSize();
    }
}
