/*
 * A process-wide singleton that maps ids to EmptyResponse signals in a Caffeine cache. A waiter
 * and a sender using the same id therefore meet on one instance, whichever arrives first. Entries
 * expire a configured time after they are written. TransientResponseHelper removes them once they
 * have been signalled.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.SupplierHelper;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

class EmptyResponseFactory {

    private static Supplier<EmptyResponseFactory> supplier = SupplierHelper.memoize(EmptyResponseFactory::new);

    public static EmptyResponseFactory get() {
        return supplier.get();
    }

    private Cache<String, EmptyResponse> cache =
            Caffeine.newBuilder().expireAfterWrite(CommonOptionResolver.getInstance().getTransientResponseTimeout()).build();

    public EmptyResponse getOrCreate(String id) {
        // The first caller for an id creates the entry, and later calls get that same instance.
        // The timeout given by a later getOrCreate is therefore ignored.
        return cache.get(id, (key) -> new EmptyResponse(key));
    }

    public EmptyResponse getOrCreate(String id, Duration timeout) {
        return cache.get(id, (key) -> new EmptyResponse(key, timeout));
    }

    public void remove(List<String> ids) {
        cache.invalidateAll(ids);
    }

    public boolean send(String id) {
        // Sending to an id that nobody waits on creates the entry already signalled. A later wait
        // on that id returns at once until the entry expires.
        return this.getOrCreate(id).send();
    }

    public int size() {
        // cleanUp applies pending expirations first, so the estimate leaves out expired entries.
        cache.cleanUp();
        return (int) cache.estimatedSize();
    }
}
