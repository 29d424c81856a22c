/*
 * Checked exception holding only a message; the static from factory simply calls the constructor.
 */
package com.github.dalbetor.base.errors;

public class CauseDetailsException extends Exception {

    public CauseDetailsException(String msg) {
        super(msg);
    }

    public static CauseDetailsException from(String msg) {
        return new CauseDetailsException(msg);
    }
}
