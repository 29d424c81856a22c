/*
 * Named component contract: getNames defaults to the single name, or to an empty list when the
 * name is null, and getClazz defaults to the runtime class.
 */
package com.github.dalbetor.base.commonj.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public interface ComponentInterface {
    String getName();

    default List<String> getNames() {
        String name = getName();
        if (name == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(name);
    }

    default Class<?> getClazz() {
        return this.getClass();
    }
}
