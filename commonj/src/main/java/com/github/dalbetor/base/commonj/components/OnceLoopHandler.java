package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.LoggerHelper;
import com.github.dalbetor.extcommons.lang3.Prioritized;

/**
 * A handler invoked by a {@link Processor} on each loop, ordered by {@link Prioritized}.
 * Once {@link #handle()} returns false, the handler is closed and removed.
 */
public interface OnceLoopHandler extends Prioritized {

    /**
     *   Called on each loop.
     *   Return false to stop receiving calls; the handler is then closed.
     *
     *  @return true, if the handler should be called again, otherwise false
     */
    boolean handle();

    /**
     * Lock taken before closing.
     *
     * @return true, if locked and closing may proceed
     */
    default boolean tryLock() {
        // The default always grants the lock, so closeSafe always closes.
        return true;
    }

    /**
     * Unlock.
     */
    default void unlock() {

    }

    /**
     * Releases resources of this handler.
     */
    default void close() {

    }

    /**
     * close() runs only when tryLock() succeeds; otherwise it is skipped, not retried. unlock()
     * runs even if close() throws.
     */
    default void closeSafe() {
        if (tryLock()) {
            try {
                LoggerHelper.info(this.getClass(), "closeWithLock");
                this.close();
            } finally {
                this.unlock();
            }
        }
    }
}
