package com.github.dalbetor.base.commonj.utils;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

public class SleepHelper {

    /**
     * True once the condition holds within the timeout, false when the time runs out.
     */
    public static boolean waitFor(BooleanSupplier condition, Duration timeout) {
        long deadline = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean()) {
            // Compares by subtraction, so the check still holds when nanoTime wraps around.
            if (System.nanoTime() - deadline >= 0) {
                return false;
            }
            // Polls about every 10 ms, so a true result can come up to that late.
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
        }
        return true;
    }
}
