/*
 * Each call looks up the jboss-logging Logger for the given class and uses its v-methods, which
 * fill MessageFormat-style {0} placeholders from the params. The throwable variants hand the
 * exception to the logger so its stack trace is logged along with the message.
 */
package com.github.dalbetor.base.commonj.utils;

import org.jboss.logging.Logger;

/**
 * Logs through jboss-logging with {0} patterns.
 */
public class LoggerHelper {

    public static void info(Class<?> clazz, String pattern, Object... params) {
        Logger.getLogger(clazz).infov(pattern, params);
    }

    public static void debug(Class<?> clazz, String pattern, Object... params) {
        Logger.getLogger(clazz).debugv(pattern, params);
    }

    public static void debug(Class<?> clazz, Throwable throwable, String pattern, Object... params) {
        Logger.getLogger(clazz).debugv(throwable, pattern, params);
    }

    public static void warn(Class<?> clazz, String pattern, Object... params) {
        Logger.getLogger(clazz).warnv(pattern, params);
    }

    public static void warn(Class<?> clazz, Throwable throwable, String pattern, Object... params) {
        Logger.getLogger(clazz).warnv(throwable, pattern, params);
    }

    /**
     * Logs under LoggerHelper's own category for callers that supply no class.
     */
    public static void warnv(Throwable throwable, String pattern, Object... params) {
        warn(LoggerHelper.class, throwable, pattern, params);
    }
}
