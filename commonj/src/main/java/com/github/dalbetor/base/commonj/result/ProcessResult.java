/*
 * Pairs one of three integer status codes with an optional message, with static factories for each
 * status and predicates that test the stored code.
 */
package com.github.dalbetor.base.commonj.result;

/**
 * 处理结果
 *
 */
public class ProcessResult {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int UNKNOWN = 3;
    private final Integer status;
    private final String message;

    /**
     * The status is taken as given, so any value other than 1, 2 or 3 makes all three predicates
     * return false.
     */
    public ProcessResult(Integer status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean successful() {
        // The Integer status is unboxed for the comparison, so a null status passed to the
        // constructor throws NullPointerException here and in failed and unknown.
        return status == SUCCESS;
    }

    public boolean failed() {
        return status == FAIL;
    }

    public boolean unknown() {
        return status == UNKNOWN;
    }

    public Integer getStatus() { return status; }

    public String getMessage() { return message; }

    public static ProcessResult createSuccess(String message) {
        return new ProcessResult(SUCCESS, message);
    }
    public static ProcessResult createSuccess() {
        return new ProcessResult(SUCCESS, null);
    }
    public static ProcessResult createFail(String message) {
        return new ProcessResult(FAIL, message);
    }

    public static ProcessResult createUnknown() {
        return createUnknown(null);
    }

    public static ProcessResult createUnknown(String message) {
        return new ProcessResult(UNKNOWN, message);
    }
}
