/*
 * Agent whose duty cycle calls an empty doLoop hook and logs the runner thread's state when the
 * agent starts and closes.
 */
package com.github.dalbetor.base.commonj.components;

public class AgentProcessor extends AbstractAgentLifecycle {

    @Override
    public void onStart() {
        logger.infov("Starting doWork Current thread state {0}, thread:{1}", threadState(), Thread.currentThread().getName());
    }

    @Override
    public int doWork() {
        doLoop();
        // A zero work count makes the runner idle after every cycle.
        return 0;
    }

    public void doLoop() {
        // blank do something
    }

    @Override
    public void onClose() {
        logger.infov("closing Current thread state {0}, thread name:{1}", threadState(), Thread.currentThread().getName());
    }
}
