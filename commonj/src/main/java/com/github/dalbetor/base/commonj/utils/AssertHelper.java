/*
 * Throws NullPointerException for a null object and otherwise does nothing.
 */
package com.github.dalbetor.base.commonj.utils;

import java.util.Objects;

public class AssertHelper {

    public static void checkIfNull(Object object) {
        Objects.requireNonNull(object);
    }
}
