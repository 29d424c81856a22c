/*
 * False for null, empty or whitespace-only text, because String.isBlank covers both empty and
 * all-whitespace strings.
 */
package com.github.dalbetor.base.commonj.utils;

public class StringHelper {

    public static boolean hasText(String text) {
        return text != null && !text.isBlank();
    }
}
