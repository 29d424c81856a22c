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
        try {

            // Bypasses the executor, so a task put after shutdown can stay queued and never run.
            e.getQueue().put(r);
        }
        catch (InterruptedException ex) {

            // The interrupt is turned into a rejection; the interrupt flag is not restored.
            throw new RejectedExecutionException(
                    "Task " + r + " rejected from " + e);
        }
    }

}
