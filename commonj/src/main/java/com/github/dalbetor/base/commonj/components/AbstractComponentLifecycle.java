/*
 * Drives a component through a one-shot lifecycle held in an atomic ComponentState: NEW to
 * STARTING to RUNNING, then CLOSING to TERMINATED, with START_ERROR and ERROR on failure. Start
 * and stop are guarded by compare-and-set, so only the first caller performs each and later or
 * concurrent callers return at once. Two latches, released in finally blocks, let other threads
 * wait for the start or stop attempt to end whatever its outcome. Starting first starts the
 * CommonManager singleton and, when auto-close is on, registers a shutdown hooklet with
 * ExtPriorityHook that calls reentrantStop.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.langs.ExtPriorityHook;
import com.github.dalbetor.base.commonj.langs.Hooklet;
import com.github.dalbetor.base.commonj.utils.CommonManager;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractComponentLifecycle implements ComponentLifecycle {
    private Hooklet shutdownHooklet;
    private final AtomicReference<ComponentState> state = new AtomicReference<>(ComponentState.NEW);

    /**
     * Counted down once, when the start attempt ends successfully or not; ensureClosing waits on
     * it so a stop does not overlap a start still in progress.
     */
    private final CountDownLatch runningLatch = new CountDownLatch(1);
    private final CountDownLatch stoppingLatch = new CountDownLatch(1);

    /**
     * True only between a successful afterRunning and the next stop, so beforeStopping runs only
     * for components that actually reached RUNNING.
     */
    private volatile boolean running = false;

    public AbstractComponentLifecycle() {
        // getName() is called here before subclass fields are initialised, so it must not depend
        // on them.
        ActiveComponents.add(this);
    }

    @Override
    public void reentrantStart() {
        reentrantStart(hasAutoClose(), getShutdownPriority());
    }

    @Override
    public void reentrantStart(boolean autoClose) {
        reentrantStart(autoClose, getShutdownPriority());
    }

    protected void lazyReentrantStart() {
        // Any state from RUNNING onward (including START_ERROR, CLOSING, TERMINATED and ERROR)
        // counts as already started, so a failed or stopped component is not started again here.
        if (state.get().ordinal() >= ComponentState.RUNNING.ordinal()) {
            return;
        }
        reentrantStart();
        LoggerHelper.info(getClass(), "lazyReentrantStart awaitRunning, current state {0}", state.get().name());
        // A timeout also makes awaitRunning false, for example when another thread is still inside
        // start, and that too ends in the exception below.
        if (this.awaitRunning() && state.get() == ComponentState.RUNNING) {
            return;
        } else {
            LoggerHelper.warn(getClass(), "lazyReentrantStart component {0} is not running, current state {1}", getName(), state.get().name());
            // This throws also when the latch was released because the start failed, so callers
            // see anything other than RUNNING as an error.
            if (state.get().ordinal() != ComponentState.RUNNING.ordinal()) {
                throw new IllegalMonitorStateException("lazyReentrantStart component is not running");
            }
        }
    }

    protected void lazyReentrantStop() {
        // TERMINATED and ERROR are the last two states, so a stopped or failed-stop component is
        // left as it is; other states go to reentrantStop, which itself ignores NEW and CLOSING.
        if (state.get().ordinal() >= ComponentState.TERMINATED.ordinal()) {
            return;
        }
        reentrantStop();
    }

    @Override
    public void reentrantStart(boolean autoClose, int shutdownPriority) {
        // Only the caller that moves NEW to STARTING continues; every other caller returns at once
        // without waiting and without reaching the finally block.
        if (ensureStarting()) {
            return;
        }
        try {
            // The shared manager is started before this component, and this check keeps the
            // manager from starting itself recursively.
            if (this != CommonManager.getInstance()) {
                CommonManager.getInstance().reentrantStart();
            }
            // Declining here leaves the state at STARTING; the finally block still releases
            // waiters, so lazyReentrantStart then throws, and reentrantStop can still move
            // STARTING to CLOSING.
            if (!beforeRunning()) {
                LoggerHelper.info(getClass(), "reentrantStart - 0:<{0}>Current Start state:{1}, beforeRunning: false", getName(), state.get().name());
                return;
            }
            dependOnStart();
            startInternal(autoClose, shutdownPriority);
            LoggerHelper.info(getClass(), "reentrantStart - 1:<{0}>Current Start state:{1}", getName(), state.get().name());
            // The compare-and-set fails if reentrantStop moved the state to CLOSING meanwhile;
            // afterRunning is then skipped and running stays false.
            if (state.compareAndSet(ComponentState.STARTING, ComponentState.RUNNING)) {
                afterRunning();
                running = true;
            } else if (state.get().ordinal() >= ComponentState.RUNNING.ordinal()) {
                LoggerHelper.warn(getClass(), "reentrantStart - Started <{0}>Current Start state:{1} ", getName(), state.get().name());
            }
            LoggerHelper.info(getClass(), "reentrantStart - 2:<{0}>Current Start state:{1}", getName(), state.get().name());
        } catch (Exception e) {
            // Covers a failure in start as well as one thrown by afterRunning after the state
            // became RUNNING; if a concurrent stop has already moved the state to CLOSING, the
            // error is not reported here.
            if (state.compareAndSet(ComponentState.STARTING, ComponentState.START_ERROR)
                    || state.compareAndSet(ComponentState.RUNNING, ComponentState.START_ERROR)) {
                LoggerHelper.warn(getClass(), "reentrantStart - Start error <{0}>Current Start state:{1} ", getName(), state.get().name());
                error(e);
            }
        } finally {
            // Released on every path past ensureStarting, so awaitRunning callers (including
            // ensureClosing) are not left waiting on a start attempt that has ended.
            runningLatch.countDown();
        }
    }

    @Override
    public boolean beforeRunning() {
        LoggerHelper.info(getClass(), "beforeRunning - <{0}>Current Start state:{1}", getName(), state.get().name());
        return true;
    }

    @Override
    public void afterRunning() {
        LoggerHelper.info(getClass(), "afterRunning - <{0}>Current Start state:{1}", getName(), state.get().name());
    }

    @Override
    public void beforeStopping() {
        LoggerHelper.info(getClass(), "beforeStopping - <{0}>Current Start state:{1}", getName(), state.get().name());
    }

    /**
     * Returns true when the start should be skipped, that is, when the state was not NEW.
     */
    private boolean ensureStarting() {
        LoggerHelper.debug(getClass(), "ensureStarting - <{0}>0:current start state:{1}", getName(), state.get().name());
        if (state.compareAndSet(ComponentState.NEW, ComponentState.STARTING)) {
            return false;
        }
        return true;
    }

    @Override
    public void reentrantStop() {
        if (ensureClosing()) {
            return;
        }
        try {
            LoggerHelper.info(getClass(), "reentrantStop - <{0}>Current Stop state:{1}, running: {2}", getName(), state.get().name(), running);
            if (running) {
                beforeStopping();
                running = false;
            }
            stop();
            destroy();
            // The compare-and-set fails only if the state left CLOSING during stop or destroy;
            // that case is logged as a warning rather than forced.
            if (state.compareAndSet(ComponentState.CLOSING, ComponentState.TERMINATED)) {
                LoggerHelper.info(getClass(), "reentrantStop - <{0}>Current Stop state:{1}", getName(), state.get().name());
            }else {
                LoggerHelper.warn(getClass(), "reentrantStop - <{0}>Current Stop state:{1}", getName(), state.get().name());
            }
            this.shutdownHooklet =  null;
        } catch (Exception e) {
            if (state.compareAndSet(ComponentState.CLOSING, ComponentState.ERROR)) {
                LoggerHelper.warn(getClass(), "reentrantStart - Stop error <{0}>Current Start state:{1} ", getName(), state.get().name());
                error(e);
            }
        } finally {
            stoppingLatch.countDown();
        }
    }

    /**
     * Returns true when the stop should be skipped. From STARTING or RUNNING it waits for the
     * start attempt to end before stop runs; from START_ERROR the latch is already released. NEW,
     * CLOSING, TERMINATED and ERROR are all skipped, so a never-started component stays NEW.
     */
    private boolean ensureClosing() {
        LoggerHelper.info(getClass(), "ensureClosing - <{0}>Current Stop state:{1}", getName(), state.get().name());
        if (state.compareAndSet(ComponentState.STARTING, ComponentState.CLOSING)) {
            this.awaitRunning();
            return false;
        }
        if (state.compareAndSet(ComponentState.RUNNING, ComponentState.CLOSING)) {
            this.awaitRunning();
            return false;
        }
        if (state.compareAndSet(ComponentState.START_ERROR, ComponentState.CLOSING)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isAlive() {
        // A compare-and-set to the same value succeeds only when the state is RUNNING at that
        // moment.
        return state.compareAndSet(ComponentState.RUNNING, ComponentState.RUNNING);
    }

    @Override
    public void reentrantStopAndRemoveHooklet() {
        ActiveComponents.remove(this);
        // Read before reentrantStop, which clears the field, so the hooklet can still be removed
        // from ExtPriorityHook afterwards.
        Hooklet hooklet = this.shutdownHooklet;
        reentrantStop();
        if (hooklet != null) {
            ExtPriorityHook.getInstance().remove(hooklet);
        }
    }

    @Override
    public ComponentState getState() {
        return state.get();
    }

    private void startInternal(boolean autoClose, int shutdownPriority) {
        // Runs initialize, then start, then registers the hooklet, so the hooklet is registered
        // only after start returned without throwing.
        this.initialize();

        this.start();

        if (autoClose) {
            // The hooklet gets the larger of the requested and the class's own priority; a request
            // of NORMAL (0) with the default LIB_LOWER (1000) yields 1000.
            this.shutdownHooklet = this.createHooklet(Math.max(shutdownPriority, getShutdownPriority()), this);
            ExtPriorityHook.getInstance().addAndGet(shutdownHooklet);
        }
    }

    @Override
    public int getShutdownPriority() {
        return ComponentShutdownPriority.LIB_LOWER.getValue();
    }

    protected boolean hasAutoClose () {
        return true;
    }

    protected Duration getShutdownAwait() {
        return CommonOptionResolver.getInstance().getAwaitTerminatedTimeout();
    }

    /**
     * Hook run after beforeRunning and before initialize, for starting components this one relies
     * on; it is empty by default.
     */
    protected void dependOnStart () {

    }

    /**
     * The hooklet stops the given lifecycle on shutdown and identifies itself by that lifecycle's
     * class.
     */
    protected Hooklet  createHooklet (int priority, ComponentLifecycle lifecycle) {
        return new Hooklet() {
            @Override
            public void onShutdown() {
                lifecycle.reentrantStop();
            }

            @Override
            public int priority() {
                return priority;
            }

            @Override
            protected Object identity() {
                return lifecycle.getClass();
            }
        };
    }

    @Override
    public boolean awaitRunning() {
        return awaitRunning(CommonOptionResolver.getInstance().getAwaitRunningTimeout());
    }

    @Override
    public boolean awaitRunning(Duration timeout) {
        try {
            // Returns false on timeout or interruption; since the latch is released only once,
            // after a start attempt ends this returns true immediately.
            return runningLatch.await(timeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    public boolean awaitTerminated() {
        return awaitTerminated(CommonOptionResolver.getInstance().getAwaitTerminatedTimeout());
    }

    @Override
    public boolean awaitTerminated(Duration timeout) {
        try {
            // Only a stop that passed ensureClosing releases this latch, so for a component never
            // stopped this waits the full timeout and returns false.
            return stoppingLatch.await(timeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    public void error(Exception exception) {
        LoggerHelper.warn(getClass(), exception, "error");
    }

    @Override
    public void close() {
        // Unregisters the component, stops it and removes its shutdown hooklet, so the hooklet no
        // longer calls it.
        this.reentrantStopAndRemoveHooklet();
    }
}
