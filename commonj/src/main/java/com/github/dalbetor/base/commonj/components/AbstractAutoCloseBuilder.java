/*
 * Base for Helidon builders that carry a closable flag for the built object, which is TRUE unless
 * a subclass passes otherwise.
 */
package com.github.dalbetor.base.commonj.components;

import io.helidon.common.Builder;

public abstract class AbstractAutoCloseBuilder<T> implements Builder<T> {
    protected final Boolean closable;

    public AbstractAutoCloseBuilder() {
        this(Boolean.TRUE);
    }

    public AbstractAutoCloseBuilder(Boolean closable) {
        this.closable = closable;
    }
}
