package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.google.common.util.concurrent.AbstractScheduledService;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

/**
 * Lifecycle processor backed by Guava AbstractScheduledService
 */
public class Processor2 extends AbstractScheduledService implements Lifecycle {

    /**
     * log
     */
    protected final Logger logger = Logger.getLogger(getClass());

    protected boolean beforeStart() {
        return true;
    }

    protected boolean beforeStop() {
        return true;
    }

    @Override
    protected void startUp() {
        logger.infov("1:startUp current processor state {0}", state().name());
        // Guava calls startUp while STARTING; only a state past it returns here.
        if (state().ordinal() > State.STARTING.ordinal()) return;
        initialize();
        if (!beforeStart()) return;
        start();
    }

    @Override
    protected void shutDown() {
        // Guava calls shutDown in STOPPING; only a state past it returns here.
        if (state().ordinal() > State.STOPPING.ordinal()) return;
        logger.infov("2:shutDown current processor state {0}", state().name());
        if (!beforeStop()) return;
        stop();
        destroy();
    }

    @Override
    protected void runOneIteration() {
        // Skips the loop body once the service has left RUNNING while an iteration is still
        // scheduled.
        if (isRunning())
            doLoop();
    }

    public void doLoop() {
        // blank do something
    }

    @Override
    protected Scheduler scheduler() {
        // Zero initial delay, then one run per sleepTimeout; with fixed rate a slow iteration
        // delays the next rather than overlapping.
        return Scheduler.newFixedRateSchedule(0, sleepTimeout().toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * setting sleepTimeout {@link #scheduler()}
     *
     * @return Duration
     */
    protected Duration sleepTimeout() {
        return Duration.ofSeconds(1);
    }

    public void awaitRunningOther() {
        // Already running or past it: nothing to wait for. A timeout or failure while waiting is
        // swallowed.
        if (state().ordinal() >= State.RUNNING.ordinal()) return;
        try {
            awaitRunning(CommonOptionResolver.getInstance().getAwaitRunningTimeout());
        } catch (Exception ignore) {
        }
    }

    public void awaitTerminatedOther() {
        // Already terminated or failed: nothing to wait for. Waiting errors and timeouts are
        // swallowed.
        if (state().ordinal() > State.STOPPING.ordinal()) return;
        try {
            awaitTerminated(CommonOptionResolver.getInstance().getAwaitTerminatedTimeout());
        } catch (Exception ignore) {
        }
    }
}
