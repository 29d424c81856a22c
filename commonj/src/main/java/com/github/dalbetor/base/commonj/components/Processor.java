package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.config.CommonOptionResolver;
import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.google.common.util.concurrent.Service;

/**
 * The interface Processor.
 */
public interface Processor extends Service {

    /**
     * Add a HandlerLoop to processor
     *
     * @param handler the handlerLoop
     */
    void addHandler(OnceLoopHandler handler);

    /**
     * Add if absent a HandlerLoop to processor
     *
     * @param handler the handlerLoop
     */
    void addIfAbsentHandler(OnceLoopHandler handler);

    /**
     * Define loop logic.
     *
     * @return true, if it is done without problem, otherwise false.
     */
    boolean doLoop();

    /**
     * Name of the Service.State, e.g. "RUNNING".
     */
    default String currentState() {
        return state().name();
    }

    default void awaitRunningOther() {
        LoggerHelper.info(this.getClass(), "0:awaitRunningOther current state {0}", state().name());
        // already past running, no need to wait
        if (state().ordinal() > State.RUNNING.ordinal()) {
            return;
        }
        try {
            LoggerHelper.info(this.getClass(), "1:awaitRunningOther current state {0}", state().name());
            // A timeout or failure is logged below and never rethrown to the caller.
            this.awaitRunning(CommonOptionResolver.getInstance().getAwaitRunningTimeout());
            LoggerHelper.info(this.getClass(), "2:awaitRunningOther current state {0}", state().name());
        } catch (Exception e) {
            LoggerHelper.warn(this.getClass(), e, "3:running exception");
        }
    }

    default void awaitTerminatedOther() {
        LoggerHelper.info(this.getClass(), "0:awaitTerminatedOther current state {0}", state().name());
        // already past terminated (failed), no need to wait
        if (state().ordinal() > State.TERMINATED.ordinal()) {
            return;
        }
        // A timeout, or the service ending in FAILED, is logged and swallowed.
        try {
            LoggerHelper.info(this.getClass(), "1:awaitTerminatedOther current state {0}", state().name());
            this.awaitTerminated(CommonOptionResolver.getInstance().getAwaitTerminatedTimeout());
            LoggerHelper.info(this.getClass(), "2:awaitTerminatedOther current state {0}", state().name());
        } catch (Exception e) {
            LoggerHelper.warn(this.getClass(), e, "3:terminated exception");
        }
    }
}
