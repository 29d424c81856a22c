/*
 * Collects prioritized shutdown hooklets in one shared registry and runs them at JVM exit. The
 * instance comes from a memoized supplier and registers its own shutdown thread on construction.
 * That thread calls onShutdown, which sorts the pooled hooklets by Hooklet's compareTo and calls
 * each one's onShutdown in that order. Hooklets are deduplicated by equality, and clear both
 * empties the pool and unregisters the JVM hook.
 */
package com.github.dalbetor.base.commonj.langs;

import com.github.dalbetor.base.commonj.utils.SupplierHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

public class ExtPriorityHook {

    private static Supplier<ExtPriorityHook> supplier = SupplierHelper.memoize(() -> new ExtPriorityHook());

    public static ExtPriorityHook getInstance() {
        return supplier.get();
    }

    private final Map<Hooklet, Hooklet> hookletPool = new ConcurrentHashMap<>();
    private final Thread                shutdownThread;
    {
        shutdownThread = new Thread(()->getInstance().onShutdown());
    }
    private ExtPriorityHook() {
        Runtime.getRuntime()
               .addShutdownHook(shutdownThread);
    }

    public boolean add(int priority,Runnable hook) {
        return addAndGet(Hooklet.of(priority, hook)).equals(hook);
    }

    public <H extends Hooklet> H addAndGet(final H hooklet) {
        // Each hooklet is stored as both key and value; if an equal one is already pooled, that
        // one is returned and the argument is dropped.
        return (H)hookletPool.computeIfAbsent(hooklet, Function.identity());
    }
    public void clear() {
        hookletPool.clear();
        Runtime.getRuntime()
                .removeShutdownHook(shutdownThread);
    }

    public <H extends Hooklet> H remove(H hooklet) {
        return (H)hookletPool.remove(hooklet);
    }

    public List<Hooklet> getHooks() {
        return new ArrayList<>(hookletPool.values());
    }

    public void onShutdown() {
        hookletPool.values()
                   .stream()
                   .sorted(Hooklet::compareTo)
                   .forEach(h -> h.onShutdown());
    }
}
