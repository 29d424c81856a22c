/*
 * Adapts Guava's idle service to the Lifecycle contract: initialize starts it and blocks until it
 * is running, and destroy stops it and blocks until it has terminated. The Other variants wait
 * with timeouts from the shared option resolver, and they log a warning instead of throwing when
 * time runs out.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.base.commonj.utils.StringHelper;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.common.util.concurrent.Service;

import java.util.concurrent.TimeoutException;

public abstract class AbstractContainerLifecycle extends AbstractIdleService implements Lifecycle {


    /**
     * Names without text fall back to a single fixed default name.
     */
    protected String resolveName(String name) {
        return StringHelper.hasText(name) ? name : "__default";
    }

    @Override
    public void initialize() {
        this.startAsync();
        // Guava throws IllegalStateException here if startup failed.
        this.awaitRunning();
    }

    @Override
    public void destroy() {
        this.stopAsync();
        this.awaitTerminated();

    }

    public void awaitRunningOther(){
        try {
            super.awaitRunning(CommonOptionResolver.getInstance().getAwaitRunningTimeout());
        } catch (TimeoutException e) {
            LoggerHelper.warnv(e,"awaitRunningOther is timeout!");
        }
    }

    public void awaitTerminatedOther(){
        try {
            super.awaitTerminated(CommonOptionResolver.getInstance().getAwaitTerminatedTimeout());
        } catch (TimeoutException e) {
            LoggerHelper.warnv(e,"awaitTerminatedOther is timeout!");
        }
    }

    @Override
    public boolean isAlive() {
        return this.state() == Service.State.RUNNING;
    }
}
