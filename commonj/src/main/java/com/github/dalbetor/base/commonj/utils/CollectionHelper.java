/*
 * Treats a null collection as empty, so callers need no separate null check.
 */
package com.github.dalbetor.base.commonj.utils;

import java.util.Collection;

public class CollectionHelper {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
