package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.extagrona.LoggingErrorHandler;
import com.github.dalbetor.extnetty.NettyThreadFactory;
import org.agrona.ErrorHandler;
import org.agrona.concurrent.Agent;
import org.agrona.concurrent.AgentRunner;
import org.agrona.concurrent.IdleStrategy;
import org.agrona.concurrent.YieldingIdleStrategy;
import org.agrona.concurrent.status.AtomicCounter;

import java.time.Duration;
import java.util.concurrent.ThreadFactory;

import org.jboss.logging.Logger;

/**
 * agent
 *
 * @see Agent
 * @see Lifecycle
 */
public abstract class AbstractAgentLifecycle implements Agent, Lifecycle {

    /**
     * One shared factory for all agents; threads are named with this prefix and are not daemon
     * threads.
     */
    protected static final ThreadFactory DEFAULT = new NettyThreadFactory("dalbetor-agent-", 0, false);
    /**
     * log
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * agentRunner
     *
     * @see AgentRunner
     */
    private AgentRunner runner;

    protected boolean beforeStart() {
        return true;
    }

    protected boolean beforeStop() {
        return true;
    }

    @Override
    public void start() {
        if (!beforeStart()) return;
        // The runner is created only when beforeStart allows it, so a vetoed start leaves runner
        // null and stop and isAlive treat the agent as never started.
        runner = new AgentRunner(getIdleStrategy(), getErrorHandler(), getAtomicCounter(), this);
        // The runner owns the agent loop; this method returns as soon as the thread is started,
        // without waiting for onStart.
        getThreadFactory().newThread(runner).start();
    }

    @Override
    public void stop() {
        // Stop before any start is a no-op, and so is stop after a vetoed start.
        if (runner == null) {
            return;
        }
        if (!beforeStop()) {
            return;
        }
        // The timeout is cut to int milliseconds; closeFailAction is called with the agent thread
        // while it has not stopped within that time.
        runner.close((int) closeTimeout().toMillis(), this::closeFailAction);
    }

    @Override
    public boolean isAlive() {
        if (runner == null) {
            return false;
        }
        return !runner.isClosed();
    }

    /**
     * default identity
     *
     * @see Agent#roleName()
     */
    @Override
    public String roleName() {
        return getClass().getSimpleName();
    }

    /**
     * The idle strategy to be employed by {@link Agent} for when no work is currently available
     * for the {@link #doWork()} method of roleName.
     * <p>
     * By default this will return an instance of {@link YieldingIdleStrategy}.
     *
     * @return idle strategy to be employed by {@link Agent} for when no work is currently available for roleName.
     */
    protected IdleStrategy getIdleStrategy() {
        return new YieldingIdleStrategy();
    }

    protected Thread.State threadState() {
        if (runner == null) {
            return null;
        }
        // Returns null before start, and before the runner thread has begun.
        Thread thread = runner.thread();
        return thread == null ? null : thread.getState();
    }

    protected Duration closeTimeout() {
        return CommonOptionResolver.getInstance().getAwaitTerminatedTimeout();
    }

    protected ErrorHandler getErrorHandler() {
        return new LoggingErrorHandler();
    }

    protected ThreadFactory getThreadFactory() {
        return DEFAULT;
    }

    protected AtomicCounter getAtomicCounter() {
        // Null means the runner keeps no error counter.
        return null;
    }

    protected void closeFailAction(Thread thread) {
        LoggerHelper.info(getClass(), "closing action:{0}", thread.getName());
    }

}
