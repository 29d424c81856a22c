/*
 * Runs a loop on the single thread provided by Guava's AbstractExecutionThreadService. Each pass
 * runs the registered handlers in priority order, closes and drops those whose handle() returned
 * false, and then calls doLoop(). The loop continues while the service is running and the closing
 * flag is unset. A failed pass sets the flag, which ends the loop and makes awaitRunningOther
 * return at once. Between passes the thread parks for sleepTimeout(), which is zero here, so
 * passes run back to back unless a subclass overrides it. On shutdown, every remaining handler is
 * closed in reverse priority order.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.google.common.util.concurrent.AbstractExecutionThreadService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

public class UndelayedProcessor extends AbstractExecutionThreadService implements Processor {

    /**
     * The flag is volatile because it is set on the loop thread and read by awaitRunningOther on
     * other threads. It is never reset, so a processor that has stopped its loop stays stopped.
     */
    private volatile boolean closing = false;
    /**
     * A copy-on-write list lets other threads add handlers while a pass iterates over its own
     * sorted copy.
     */
    private final CopyOnWriteArrayList<OnceLoopHandler> handlers;
    private final String name;

    public UndelayedProcessor() {
        this(null);
    }

    public UndelayedProcessor(String name) {
        // A null name falls back to the class name.
        this.name = name == null ? this.getClass().getName() : name;
        this.handlers = new CopyOnWriteArrayList<>();
    }

    @Override
    protected String serviceName() {
        return name;
    }

    @Override
    protected void startUp() throws Exception {
        LoggerHelper.info(this.getClass(), "startUp Current state {0}", this.state());
    }

    @Override
    protected void run() {
        LoggerHelper.info(this.getClass(), "run current state {0}", this.state());
        // Once doRun fails, closing is set. After the 1 ms park, continue re-checks the condition,
        // which is now false, so the loop exits.
        while (isRunning() && !closing) {
            if (!doRun()) {
                closing = true;

                LockSupport.parkNanos(Duration.ofMillis(1).toNanos());
                continue;
            }

            Duration timeout = sleepTimeout();
            // A null or zero timeout means the next pass starts with no pause.
            if (timeout == null || timeout.isZero()) {
                continue;
            }

            LockSupport.parkNanos(timeout.toNanos());
        }

        LoggerHelper.info(this.getClass(), "run current state {0}, closing {1}", this.state(), closing);
    }

    protected Duration sleepTimeout() {
        return Duration.ZERO;
    }

    protected boolean doRun() {
        try {
            // Run the handlers in priority order, close and drop those that are finished,
            // then call the processing logic of the specific implementation.
            if (handlers.isEmpty()) {
                return doLoop();
            }

            // The handlers are sorted by their natural ordering on every pass, so a handler added
            // mid-run takes its place from the next pass on.
            List<OnceLoopHandler> handlerList = handlers.stream().sorted().collect(Collectors.toList());
            List<OnceLoopHandler> removedList = new ArrayList<>(handlerList.size());
            // Finished handlers are first collected and only closed after every handler has run,
            // so removals do not change the current pass. closeSafe runs before removal.
            for (OnceLoopHandler handler : handlerList) {
                if (!handler.handle()) {
                    removedList.add(handler);
                }
            }
            for (OnceLoopHandler handler : removedList) {
                handler.closeSafe();
                handlers.remove(handler);
            }
            return doLoop();
        } catch (Exception e) {
            LoggerHelper.warn(this.getClass(), e, "doRun is error, state:{0}", this.state().name());
            // A CarelessException counts as success, so the loop carries on. Any other exception
            // returns false and ends the loop.
            return e instanceof CarelessException;
        }
    }

    @Override
    protected void shutDown() throws Exception {
        LoggerHelper.info(this.getClass(), "Shutdown Current state {0}", this.state());
        // The shutdown order is the reverse of the order used in doRun.
        List<OnceLoopHandler> handlerList = handlers.stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
        for (OnceLoopHandler handler : handlerList) {
            handler.closeSafe();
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
            // addIfAbsent compares with equals, so a handler equal to one already registered is
            // skipped.
            handlers.addIfAbsent(handler);
        }
    }

    @Override
    public boolean doLoop() {
        return true;
    }

    @Override
    public void awaitRunningOther() {
        // 优雅关闭
        LoggerHelper.info(this.getClass(), "-1:awaitRunningOther closing {0}", closing);
        // Once the loop has ended itself through closing, there is no running state left to wait
        // for.
        if (closing) {
            return;
        }

        Processor.super.awaitRunningOther();
    }

    @Override
    protected void triggerShutdown() {
        // This only logs. The loop notices shutdown because isRunning() becomes false.
        LoggerHelper.info(this.getClass(), "triggerShutdown closing {1}, state:{0}", this.state().name(), closing);
    }
}
