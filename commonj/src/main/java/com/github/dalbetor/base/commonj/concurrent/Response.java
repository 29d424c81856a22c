/*
 * A one-shot carrier of a single value. call() blocks until send() has stored a non-null value and
 * released the latch, or until the optional timeout passes, and then returns the stored value.
 */
package com.github.dalbetor.base.commonj.concurrent;

import com.github.dalbetor.base.commonj.utils.Holder;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class Response<T> implements Callable<T> {

    private CountDownLatch latch = new CountDownLatch(1);
    private Holder<T> responseHolder = new Holder<>();
    private String id;
    private Duration timeout;

    public Response(String id) {
        this(id, null);
    }

    public Response(String id, Duration timeout) {
        this.id = id;
        this.timeout = timeout;
    }

    public String getId() {
        return id;
    }

    @Override
    public T call() throws Exception {
        if (this.timeout != null) {
            if (!latch.await(this.timeout.toNanos(), TimeUnit.NANOSECONDS)) {
                // A timeout returns null. Since send rejects null, a null result from call() can
                // only mean a timeout.
                return null;
            }
        } else {
            latch.await();
        }

        return responseHolder.get();
    }

    public synchronized boolean send(T response) {
        // The check and the store are synchronized, so only the first non-null send is kept. Later
        // sends, or a null value, return false.
        if (latch.getCount() == 0 || response == null) {
            return false;
        }
        responseHolder.set(response);
        latch.countDown();
        return true;
    }
}
