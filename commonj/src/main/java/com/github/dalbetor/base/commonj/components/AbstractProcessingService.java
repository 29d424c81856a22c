/*
 * Runs a subclass's periodic work as a Guava idle service. startUp registers a listener that calls
 * process(false) on the shared executor once the service is RUNNING, and shutDown calls
 * process(true) while stopping. Each pass runs doLoop under the shared monitor and then waits for
 * the service to leave RUNNING, and afterLoop runs once when the pass ends.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.CommonManager;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.commonj.utils.SleepHelper;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.common.util.concurrent.Monitor;
import com.google.common.util.concurrent.Service;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import org.jboss.logging.Logger;

public abstract class AbstractProcessingService extends AbstractIdleService {

    /**
     * Shared by the running loop and the shutdown pass, so their doLoop calls never overlap.
     */
    protected final Monitor monitor = new Monitor();
    protected final Logger logger = Logger.getLogger(this.getClass());

    @Override
    protected void startUp() {
        logger.infov("StartUp Current state {0}", this.state());
        addStartUpListener();
    }

    @Override
    protected void shutDown() {
        logger.infov("Shutdown Current state {0}", this.state());
        process(true);
    }

    protected void process(boolean shutdown) {
        logger.infov("Start process current state {0}, thread:{1}", this.state(), Thread.currentThread().getName());
        Duration interval = getWarmup();
        while (true) {
            // If the monitor is not entered within the lock timeout (30 minutes by default),
            // doLoop is skipped for this round but the wait still happens.
            if (monitor.enter(getLockTimeout())) {
                try {
                    doLoop(shutdown);
                } finally {
                    monitor.leave();
                }
            }
            // The first wait lasts the warmup (5 seconds), later waits the interval (2 seconds);
            // the loop ends when the wait reports the service has stopped running.
            if (SleepHelper.waitFor(() -> !this.isRunning(),
                    interval)) {
                logger.debugv("process Current state {0}, thread:{1}", this.state(), Thread.currentThread().getName());
                break;
            } else {
                interval = getInterval();
            }
            // Second check so a stop that the wait did not report still ends the loop before
            // another doLoop.
            if (!this.isRunning()) {
                break;
            }

        }
        afterLoop(shutdown);
        logger.infov("End process current state {0}", this.state());
    }

    protected ExecutorService getExecutorService() {
        return CommonManager.getInstance().getExecutorService();
    }

    protected Duration getWarmup() {
        return Duration.ofSeconds(5);
    }

    protected Duration getInterval() {
        return Duration.ofSeconds(2);
    }

    protected Duration getLockTimeout() {
        return Duration.ofMinutes(30);
    }

    /**
     * Gets true from the shutDown pass and false from the running listener.
     */
    protected abstract void doLoop(boolean shutDown);

    protected void afterLoop(boolean shutDown) {
    }

    protected void addStartUpListener() {
        this.addListener(
                new InnerListener(this),
                getExecutorService()
        );
    }

    static class InnerListener extends Service.Listener {
        final AbstractProcessingService service;

        public InnerListener(AbstractProcessingService service) {
            this.service = service;
        }

        /**
         * Called after startUp returns and the state is RUNNING, so the loop runs on the executor
         * rather than the startup thread.
         */
        @Override
        public void running() {
            service.process(false);
        }
    }


    /**
     * A timeout is only logged as a warning, not thrown.
     */
    public void awaitRunningOther() {
        try {
            super.awaitRunning(CommonOptionResolver.getInstance().getAwaitRunningTimeout());
        } catch (TimeoutException e) {
            LoggerHelper.warnv(e, "awaitRunningOther is timeout!");
        }
    }

    public void awaitTerminatedOther() {
        try {
            super.awaitTerminated(CommonOptionResolver.getInstance().getAwaitTerminatedTimeout());
        } catch (TimeoutException e) {
            LoggerHelper.warnv(e, "awaitTerminatedOther is timeout!");
        }
    }
}
