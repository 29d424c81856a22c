/*
 * Tracks one alive flag that start sets to true and stop sets to false, writing it under the write
 * lock and reading it in isAlive under the read lock.
 */
package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.Holder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * keeps the alive state guarded by a read/write lock.
 */
public abstract class AbstractStatefulLifecycle extends AbstractLifecycle {
    private Holder<Boolean> alive = Holder.of(false);
    private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

    @Override
    public void start() {
        rwl.writeLock().lock();
        try {
            alive.set(true);
        } finally {
            rwl.writeLock().unlock();
        }
    }

    @Override
    public void stop() {
        rwl.writeLock().lock();
        try {
            alive.set(false);
        } finally {
            rwl.writeLock().unlock();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Returns false until start is called, because the holder starts at false; destroy leaves the
     * flag as it is.
     */
    @Override
    public boolean isAlive() {
        rwl.readLock().lock();
        try {
            return alive.get();
        } finally {
            rwl.readLock().unlock();
        }
    }
}
