/*
 * Unchecked exception that DelayedProcessor treats as harmless, because an iteration throwing it
 * keeps the schedule running.
 */
package com.github.dalbetor.base.commonj.components;

@SuppressWarnings("unused")
public class CarelessException extends RuntimeException {
    public CarelessException(String message) {
        super(message);
    }

    public CarelessException(String message, Throwable cause) {
        super(message, cause);
    }
}
