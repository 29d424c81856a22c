/*
 * A one-shot signal with no payload. run() blocks until send() has counted the latch down once, or
 * until the optional timeout passes.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.utils.LoggerHelper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class EmptyResponse {

    private CountDownLatch latch = new CountDownLatch(1);
    private String id;
    private Duration timeout;

    public EmptyResponse(String id) {
        this(id, null);
    }

    public EmptyResponse(String id, Duration timeout) {
        this.id = id;
        this.timeout = timeout;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns true when signalled, and false on timeout or interrupt. A null timeout waits without
     * limit. Once signalled, every later run() returns true at once.
     */
    public boolean run() {
        try {
            if (this.timeout != null) {
                return latch.await(this.timeout.toNanos(), TimeUnit.NANOSECONDS);
            }
            latch.await();
            return true;
        } catch (InterruptedException e) {
            LoggerHelper.warnv(e, "EmptyResponse is error");
            return false;
        }
    }

    /**
     * The method is synchronized so that the check and the countDown act as one step. Only the
     * first sender gets true, and later calls get false.
     */
    public synchronized boolean send() {
        if (latch.getCount() == 0) {
            return false;
        }
        latch.countDown();
        return true;
    }
}
