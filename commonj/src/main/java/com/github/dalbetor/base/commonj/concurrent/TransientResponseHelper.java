/*
 * Acts as the front end for the two factories. awaitAndGet and asyncAndGet wait for a value sent
 * with notify(id, data) through ResponseFactory. await and async wait for a bare signal sent with
 * notify(id) through EmptyResponseFactory. The async forms return one Mono per id that blocks on
 * the boundedElastic scheduler. The blocking forms block() those Monos one by one and, after
 * success, remove the ids that succeeded from the factory. A null timeout waits without limit.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.utils.CollectionHelper;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

public abstract class TransientResponseHelper {

    public static <T> T awaitAndGet(String id) {
        return awaitAndGet(id, null);
    }

    public static void await(String id) {
        await(id, null);
    }

    /**
     * A timeout leaves the result list empty, so the method returns null.
     */
    public static <T> T awaitAndGet(String id, Duration timeout) {
        List<T> results = awaitAndGetBatch(Arrays.asList(id), timeout);
        if (CollectionHelper.isEmpty(results)) {
            return null;
        }
        return results.get(0);
    }

    public static void await(String id, Duration timeout) {
        awaitBatch(Arrays.asList(id), timeout);
    }

    public static <T> List<T> awaitAndGetBatch(List<String> ids) {
        return awaitAndGetBatch(ids, null);
    }

    public static void awaitBatch(List<String> ids) {
        awaitBatch(ids, null);
    }

    public static <T> List<T> awaitAndGetBatch(List<String> ids, Duration timeout) {
        List<Mono<DataWithId<T>>> monos = asyncAndGetBatch(ids, timeout);

        // Each Mono starts its wait only when it is blocked, so the total wait can reach the
        // number of ids times the timeout. A timed-out id yields an empty Mono and is filtered
        // out, so positions no longer line up with ids. For example, [a, b, c] with b timing out
        // returns [dataA, dataC].
        List<DataWithId<T>> results = monos.stream()
                .map(s -> {
                    try {
                        return s.block();
                    } catch (Exception e) {
                        LoggerHelper.warnv(e, "awaitAndGetBatch is error");
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // When nothing succeeded, nothing is removed, and the timed-out entries stay until they
        // expire from the cache.
        if (CollectionHelper.isEmpty(results)) {
            return Collections.emptyList();
        }

        // Only the ids that received data are removed, so a later wait on such an id creates a
        // fresh Response instead of returning the old value.
        ResponseFactory.get().remove(results.stream().map(s -> s.getId()).collect(Collectors.toList()));
        return results.stream().map(s -> s.getData()).collect(Collectors.toList());
    }

    public static void awaitBatch(List<String> ids, Duration timeout) {
        List<Mono<DataWithId<Object>>> monos = asyncBatch(ids, timeout);

        List<String> results = monos.stream()
                .map(s -> {
                    try {
                        DataWithId<Object> dataWithId = s.block();
                        // block() returns null when run() reported a timeout or interrupt and the
                        // Mono is therefore empty.
                        if (dataWithId == null) {
                            return null;
                        }
                        return dataWithId.getId();
                    } catch (Exception e) {
                        LoggerHelper.warnv(e, "awaitBatch is error");
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        if (CollectionHelper.isEmpty(results)) {
            return;
        }

        EmptyResponseFactory.get().remove(results);
    }

    public static <T> Mono<T> asyncAndGet(String id, Duration timeout) {
        List<Mono<DataWithId<T>>> monos = asyncAndGetBatch(Arrays.asList(id), timeout);
        // A timeout gives an empty Mono. Unlike awaitAndGet, this path never removes the entry
        // from ResponseFactory.
        return monos.get(0).map(s -> s.getData());
    }

    public static Mono<Object> async(String id, Duration timeout) {
        List<Mono<DataWithId<Object>>> monos = asyncBatch(Arrays.asList(id), timeout);
        // The data here is always null, so mapNotNull turns even a success into an empty Mono.
        // Callers can only observe completion, not a value.
        return monos.get(0).mapNotNull(s -> s.getData());
    }

    public static <T> List<Mono<DataWithId<T>>> asyncAndGetBatch(List<String> ids, Duration timeout) {
        return ids.stream().map(s -> {
            // The factory entry is fetched or created when the list is built, before any
            // subscription, so a notify sent in between is still held for this wait.
            Response<T> response = ResponseFactory.get().getOrCreate(s, timeout);
            return Mono.<DataWithId<T>>fromCallable(() -> {
                T data = response.call();
                // A null result from call() means a timeout. Returning null from fromCallable
                // completes the Mono empty.
                if (data == null) {
                    return null;
                } else {
                    return new DataWithId<T>(s, data);
                }
            }).subscribeOn(Schedulers.boundedElastic());
        }).collect(Collectors.toList());
    }

    public static List<Mono<DataWithId<Object>>> asyncBatch(List<String> ids, Duration timeout) {
        return ids.stream().map(s -> {
            EmptyResponse response = EmptyResponseFactory.get().getOrCreate(s, timeout);
            return Mono.<DataWithId<Object>>fromCallable(() -> {
                // A false result from run() (timeout or interrupt) yields an empty Mono.
                if (response.run()) {
                    return new DataWithId<Object>(s, null);
                } else {
                    return null;
                }
            }).subscribeOn(Schedulers.boundedElastic());
        }).collect(Collectors.toList());
    }

    public static <T> boolean notify(String id, T data) {
        // Returns false when the id has already received a value or when data is null. An absent
        // entry is created with the value stored.
        return ResponseFactory.get().<T>send(id, data);
    }

    public static boolean notify(String id) {
        // Returns false when the id has already been signalled. An absent entry is created already
        // signalled.
        return EmptyResponseFactory.get().send(id);
    }
}
