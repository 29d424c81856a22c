/*
 * Buffers records added one at a time and hands them to a consumer in batches, running each batch
 * asynchronously on a Reactor scheduler and tracking it with a CompletableFuture. add queues the
 * record, and on every batchSize-th call it drains up to batchSize records into an unmodifiable
 * list and submits that list. On every futureMaxSize-th call, add blocks until all pending batches
 * finish. awaitAll submits whatever remains, waits for every pending future and resets the count,
 * so callers use it once producers are done.
 */
package com.github.dalbetor.base.commonj.batch;

import com.github.dalbetor.base.commonj.utils.CollectionHelper;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Scheduler;
import reactor.core.scheduler.Schedulers;

@SuppressWarnings("all")
public class FluxBatchRunner<T> {
    /**
     * Also the multiplier for futureMaxSize, so with the default batch size the pending futures
     * are drained every 400 records.
     */
    private static final int DEFAULT_BATCH_SIZE = 20;
    private final Integer batchSize;

    /**
     * Call count at which add blocks to drain pending futures; batchSize 5 gives 100, so the
     * 100th, 200th, and later multiples of add each join every batch submitted so far.
     */
    private final Integer futureMaxSize;

    private final Consumer<Collection<T>> consumer;
    private Scheduler scheduler;

    private Queue<T>                         records;
    private Queue<CompletableFuture<Boolean>> futureQueues;

    /**
     * Number of add calls since the last awaitAll, read modulo batchSize and futureMaxSize to
     * decide when to submit and when to drain.
     */
    private LongAdder counter = new LongAdder();

    /**
     * Guards the increment and read of counter together, and its reset, so each add call sees its
     * own count value.
     */
    private Object lock = new Object();

    private volatile long lastActiveTime;

    public static <R> FluxBatchRunner<R> create(Consumer<Collection<R>> consumer) {
        return new FluxBatchRunner<>(consumer);
    }

    public static <R> FluxBatchRunner<R> create(Integer batchSize, Consumer<Collection<R>> consumer) {
        return new FluxBatchRunner<>(batchSize, consumer);
    }

    public FluxBatchRunner(Consumer<Collection<T>> consumer) {
        this(DEFAULT_BATCH_SIZE, consumer);
    }

    public FluxBatchRunner(Integer batchSize
                         , Consumer<Collection<T>> consumer) {
        // batchSize must be non-null and non-zero, because it is unboxed for futureMaxSize below
        // and used as a divisor in reachCount.
        Objects.requireNonNull(consumer, "consumer is not null");
        this.batchSize    = batchSize;
        this.futureMaxSize = batchSize * DEFAULT_BATCH_SIZE;
        this.consumer     = consumer;
        // Default scheduler; setScheduler replaces it for batches submitted afterwards, since
        // subscribeToMono reads the field on each submission.
        this.scheduler    = Schedulers.parallel();
        this.records      = new ConcurrentLinkedQueue<>();
        this.futureQueues = new ConcurrentLinkedQueue<>();
        this.lastActiveTime = System.currentTimeMillis();
    }

    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Returns a snapshot of futures not yet drained; futures already taken by pollFutures or
     * awaitAll are no longer listed.
     */
    public List<CompletableFuture<Boolean>> getFutures() {
        return futureQueues.stream().collect(Collectors.toList());
    }

    public void add(T record) {
        // The record is queued before counting so that the batch taken when this call reaches a
        // multiple of batchSize can include it.
        this.records.add(record);
        if (reachCount()) {
            // Takes at most batchSize records from the head of the queue, or fewer if other
            // batches already took them; with batchSize 5, the 5th add submits records 1 to 5.
            subscribeToMono(toUnmodifiableList(records, batchSize));
        }
        long count = counter.sum();
        // Blocks the caller until every pending batch completes; consumer exceptions become FALSE
        // results rather than failed futures, so join normally returns.
        if (count > 0 && count % futureMaxSize == 0) {
            pollFutures();
        }
    }

    private boolean reachCount() {
        synchronized (lock) {
            counter.increment();
            this.lastActiveTime = System.currentTimeMillis();
            long count = counter.sum();
            return count > 0 && count % batchSize == 0;
        }
    }

    private void pollFutures() {
        // Drains the queue until it is empty, so futures added by concurrent add calls during the
        // wait are also joined.
        while (true) {
            CompletableFuture<Boolean> future = futureQueues.poll();
            if (future == null) {
                break;
            }
            future.join();
        }
    }

    /**
     * Each future gets the full timeout on its own, so the total wait can reach the timeout times
     * the number of pending futures; a future that times out or fails is logged and dropped from
     * the queue without being cancelled.
     */
    private void pollFutures(long timeout, TimeUnit unit) {
        while (true) {
            CompletableFuture<Boolean> future = futureQueues.poll();
            if (future == null) {
                break;
            }
            try {
                future.get(timeout, unit);
            } catch (Exception e) {
                LoggerHelper.warnv(e, "awaitAll error");
            }
        }
    }

    public void awaitAll() {
        // Submits the leftover records first, so a final partial batch (such as the last 3 of 23
        // records with batchSize 5) is consumed before waiting.
        subscribeLast();
        pollFutures();
        synchronized (lock) {
            // Restarting the count keeps batch and drain boundaries aligned with the now-empty
            // queue for the next round of add calls.
            counter.reset();
        }
    }

    public void awaitAll(long timeout, TimeUnit unit) {
        subscribeLast();
        pollFutures(timeout, unit);
        synchronized (lock) {
            counter.reset();
        }
    }

    private void subscribeLast() {
        subscribeToMono(toUnmodifiableList(records));
    }

    private List<T> toUnmodifiableList(Queue<T> partRecords) {
        return toUnmodifiableList(partRecords, -1);
    }

    /**
     * A negative size drains the whole queue; otherwise the loop stops after size records or when
     * the queue runs empty, so the list may be shorter than size or empty.
     */
    private List<T> toUnmodifiableList(Queue<T> partRecords, int size) {
        List<T> list = new ArrayList<>();
        for (int i = 0; size < 0 || i < size; i++) {
            T record = partRecords.poll();
            if (record == null) {
                break;
            }
            list.add(record);
        }
        return Collections.unmodifiableList(list);
    }

    private void subscribeToMono(Collection<T> partRecords) {
        // Nothing is submitted for an empty batch, for example when awaitAll follows an add that
        // landed exactly on a batch boundary.
        if (CollectionHelper.isEmpty(partRecords)) {
            return;
        }
        // toFuture subscribes right away, so the consumer starts on the scheduler without anyone
        // waiting; catching inside map makes each future complete with TRUE or FALSE instead of
        // exceptionally.
        this.futureQueues.add(
                Mono.just(partRecords)
                        .subscribeOn(scheduler)
                        .map(s -> {
                            try {
                                consumer.accept(s);
                                return Boolean.TRUE;
                            } catch (Exception ex) {
                                LoggerHelper.warnv(ex, "subscribeToMono error");
                                return Boolean.FALSE;
                            }
                        })
                        .toFuture()
        );
    }
}
