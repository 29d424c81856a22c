/*
 * Supplies a fixed delay and period to DelayedProcessor through its initialDelay and sleepTimeout
 * hooks. Both values are kept exactly as given, null included, and are returned unchanged.
 */
package com.github.dalbetor.base.commonj.components;

import java.time.Duration;

public class SchedulerProcessor extends DelayedProcessor {

    private final Duration period;
    private final Duration delay;

    public SchedulerProcessor(Duration delay, Duration period) {
        super();
        this.delay = delay;
        this.period = period;
    }

    public SchedulerProcessor(String name, Duration delay, Duration period) {
        super(name);
        this.delay = delay;
        this.period = period;
    }

    @Override
    protected Duration sleepTimeout() {
        return period;
    }

    @Override
    protected Duration initialDelay() {
        return delay;
    }
}
