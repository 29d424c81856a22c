/*
 * Runs a loop on a Guava fixed-rate schedule, by default one tick per second with no initial
 * delay, calling registered OnceLoopHandler objects in sorted order and then doLoop. A handler
 * that returns false is closed and dropped. An iteration that returns false sets closing, and the
 * next tick calls stopAsync. On shutdown every remaining handler is closed in reverse sorted
 * order.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.google.common.util.concurrent.AbstractScheduledService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 待延迟处理的处理器
 */
@SuppressWarnings("all")
public class DelayedProcessor extends AbstractScheduledService implements Processor {

    /**
     * Set when an iteration fails or reports completion; it is read on the scheduler thread and by
     * awaitRunningOther, hence volatile.
     */
    private volatile boolean closing = false;

    private final String name;

    private final CopyOnWriteArrayList<OnceLoopHandler> handlers;

    public DelayedProcessor() {
        this(null);
    }

    public DelayedProcessor(String name) {
        // A null name falls back to the runtime class name, so each subclass gets its own service
        // name.
        this.name = name == null ? this.getClass().getName() : name;
        this.handlers = new CopyOnWriteArrayList<>();
    }


    @Override
    protected String serviceName() {
        return name;
    }

    @Override
    protected void runOneIteration() {
        if (isRunning()) {
            // Stopping happens on the tick after the one that set the flag, so it takes effect one
            // period later.
            if (closing) {
                LoggerHelper.info(this.getClass(), "0:runOneIteration state:{0}, closing {1}, call stopAsync()", state().name(), closing);
                stopAsync();
                return;
            }
            if (!doRunOneIteration()) {
                closing = true;
                LoggerHelper.info(this.getClass(), "1:runOneIteration state:{0}, closing {1}", state().name(), closing);
            }
        } else {
            LoggerHelper.info(this.getClass(), "2:runOneIteration state:{0}", state().name());
        }
    }

    protected boolean doRunOneIteration() {
        try {
            if (handlers.isEmpty()) {
                return doLoop();
            }
            // Works on a sorted copy in the handlers' natural order, so handlers added during the
            // pass wait until the next tick.
            List<OnceLoopHandler> handlerList = handlers.stream().sorted().collect(Collectors.toList());
            List<OnceLoopHandler> removedList = new ArrayList<>(handlerList.size());
            for (OnceLoopHandler handler: handlerList) {
                if (!handler.handle()) {
                    removedList.add(handler);
                }
            }
            // Removal happens after the pass, so every handler runs once before any is closed.
            for (OnceLoopHandler handler : removedList) {
                handler.closeSafe();
                handlers.remove(handler);
            }
            return doLoop();
        } catch (Exception e) {
            LoggerHelper.warn(this.getClass(), e, "doRunOneIteration is error, state:{0}", state().name());
            // A thrown exception ends the remaining handlers for this tick and skips removals;
            // only a CarelessException keeps the loop going, and any other exception stops it.
            return e instanceof CarelessException;
        }
    }

    @Override
    public void addHandler(OnceLoopHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    @Override
    public void addIfAbsentHandler(OnceLoopHandler handler) {
        if (handler != null) {
            // Uses equals to skip a handler that is already registered.
            handlers.addIfAbsent(handler);
        }
    }

    @Override
    public boolean doLoop() {
        return true;
    }

    @Override
    protected Scheduler scheduler() {
        // The rate comes from initialDelay and sleepTimeout, which subclasses can override.
        return Scheduler.newFixedRateSchedule(initialDelay().toMillis(), sleepTimeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    protected Duration sleepTimeout() {
        return Duration.ofSeconds(1);
    }


    protected Duration initialDelay() {
        return Duration.ZERO;
    }


    @Override
    public void awaitRunningOther() {
        LoggerHelper.info(this.getClass(), "-1:awaitRunningOther closing {1}", state().name(), closing);
        // A closing processor returns without the inherited wait.
        if (closing) {
            return;
        }
        Processor.super.awaitRunningOther();
    }

    @Override
    protected void shutDown() throws Exception {
        LoggerHelper.info(this.getClass(), "Shutdown Current state {0}", state());
        // The reverse of iteration order, so the handler that runs last on each tick is closed
        // first; handlers stay in the list after closing.
        List<OnceLoopHandler> handlerList = handlers.stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList());

        for (OnceLoopHandler handler: handlerList) {
            handler.closeSafe();
        }
    }

}
