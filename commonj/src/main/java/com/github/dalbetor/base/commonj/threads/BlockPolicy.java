package com.github.dalbetor.base.commonj.threads;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 阻塞直到队列释放有空闲区域,再执行任务
 */
public class BlockPolicy implements RejectedExecutionHandler {

    /**
     * Blocks the submitting thread until the queue has room.
     */
    public BlockPolicy(){ }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if (e.isShutdown()) {
            throw new RejectedExecutionException("Task " + r + " rejected from " + e);
        }
        try {

            // Bypasses the executor; a shutdown while waiting takes the task back out and rejects
            // it, since no worker may be left to run it.
            e.getQueue().put(r);
            if (e.isShutdown() && e.getQueue().remove(r)) {
                throw new RejectedExecutionException("Task " + r + " rejected from " + e);
            }
        }
        catch (InterruptedException ex) {

            // The interrupt is turned into a rejection; the interrupt flag is not restored.
            throw new RejectedExecutionException(
                    "Task " + r + " rejected from " + e);
        }
    }

}
