/*
 * Tests the wait-and-notify helpers and the batch runner across threads. A notify may come before
 * or after the matching await, and the helpers differ in whether they keep an early notify;
 * FluxBatchRunner must deliver every batch even when the consumer throws for one of them.
 */
package com.github.dalbetor.base.commonj;

import com.github.dalbetor.base.commonj.batch.FluxBatchRunner;
import com.github.dalbetor.base.commonj.concurrent.SharedData;
import com.github.dalbetor.base.commonj.concurrent.ThreadFuture;
import com.github.dalbetor.base.commonj.concurrent.TransientResponseHelper;
import com.github.dalbetor.base.commonj.utils.SleepHelper;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConcurrentTest {

    private static final Duration WAIT = Duration.ofSeconds(5);

    /**
     * Runs the action on the common pool after about 50 ms, using a wait whose condition never
     * holds as a plain sleep.
     */
    private static void later(Runnable runnable) {
        CompletableFuture.runAsync(() -> {
            SleepHelper.waitFor(() -> false, Duration.ofMillis(50));
            runnable.run();
        });
    }

    @Test
    void transientResponsesReachTheirWaiters() {
        // A notify that arrives before any waiter is kept: the first returns true, a second for
        // the same id returns false, and awaitAndGet later gets the first value.
        assertTrue(TransientResponseHelper.notify("before", "early"));
        assertFalse(TransientResponseHelper.notify("before", "again"));
        assertEquals("early", TransientResponseHelper.awaitAndGet("before", WAIT));

        later(() -> TransientResponseHelper.notify("after", "late"));
        assertEquals("late", TransientResponseHelper.<String>awaitAndGet("after", WAIT));
        // An id that is never notified gives null once the 50 ms timeout passes.
        assertNull(TransientResponseHelper.awaitAndGet("nobody", Duration.ofMillis(50)));

        // Notifies by id alone mark the ids; awaitBatch returns once both are marked and then
        // removes them, so notify("one") succeeds again.
        assertTrue(TransientResponseHelper.notify("one"));
        assertFalse(TransientResponseHelper.notify("one"));
        later(() -> TransientResponseHelper.notify("two"));
        TransientResponseHelper.awaitBatch(List.of("one", "two"), WAIT);
        assertTrue(TransientResponseHelper.notify("one"), "a released id is removed");
        later(() -> TransientResponseHelper.notify("three"));
        // await consumes the mark for "three", so the next notify for it counts as new.
        TransientResponseHelper.await("three", WAIT);
        assertTrue(TransientResponseHelper.notify("three"));
        assertTrue(TransientResponseHelper.notify("four"));
        // async on an id that is already marked gives a Mono that completes empty, so block
        // returns null.
        assertNull(TransientResponseHelper.async("four", WAIT).block(Duration.ofSeconds(1)));
    }

    @Test
    void threadFutureAndSharedDataCompleteWaiters() {
        // ThreadFuture keeps an early value, so await still gets 7; an id that was never notified
        // gives null after the timeout.
        ThreadFuture.get().notify("future", 7);
        assertEquals(7, ThreadFuture.get().<Integer>await("future", WAIT));
        assertNull(ThreadFuture.get().await("unknown", Duration.ofMillis(50)));

        // SharedData drops a notify that no one is waiting for, so the loop keeps notifying until
        // the async waiter has taken the value.
        SharedData.get().notify("dropped", "lost");
        assertNull(SharedData.get().await("dropped", Duration.ofMillis(50)));
        CompletableFuture<Object> waiter = CompletableFuture.supplyAsync(() -> SharedData.get().await("shared", WAIT));
        while (!waiter.isDone()) {
            SharedData.get().notify("shared", "value");
            SleepHelper.waitFor(waiter::isDone, Duration.ofMillis(10));
        }
        assertEquals("value", waiter.join());
    }

    @Test
    void batchesReachTheConsumerEvenWhenOneFails() {
        List<Integer> sizes = new CopyOnWriteArrayList<>();
        // 45 items with a batch size of 20 make batches of 20, 20 and 5; the batch holding 0
        // throws, yet all three sizes are recorded.
        FluxBatchRunner<Integer> runner = FluxBatchRunner.create(20, batch -> {
            sizes.add(batch.size());
            if (batch.contains(0)) {
                throw new IllegalStateException("first batch fails");
            }
        });
        for (int i = 0; i < 45; i++) {
            runner.add(i);
        }
        runner.awaitAll();
        // Sizes are sorted because batches may finish in any order; after awaitAll no futures
        // remain held.
        List<Integer> sorted = new ArrayList<>(sizes);
        sorted.sort(null);
        assertEquals(List.of(5, 20, 20), sorted);
        assertTrue(runner.getFutures().isEmpty());
    }
}
