package com.github.dalbetor.base.errors;

/**
 * Code, message text and status code of one error, as a detector resolves it.
 */
public class ErrorMessage {

    private final String code;
    private final String message;
    private final Integer statusCode;

    /**
     * statusCode is an Integer, not an int, so it can be null and needs a check before unboxing.
     */
    public ErrorMessage(String code, String message, Integer statusCode) {
        this.code = code;
        this.message = message;
        this.statusCode = statusCode;
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }
}
