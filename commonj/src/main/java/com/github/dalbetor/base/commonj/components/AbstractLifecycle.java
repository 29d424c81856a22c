package com.github.dalbetor.base.commonj.components;

import com.github.dalbetor.base.commonj.utils.StringHelper;

/**
 * A component named by its class.
 */
public abstract class AbstractLifecycle extends AbstractComponentLifecycle {

    /**
     * Called from the constructor, so it reads no field of a subclass.
     */
    @Override
    public String getName() {
        return getClass().getName();
    }

    /**
     * A blank name falls back to the class name, not to "__default" as in the container lifecycle.
     */
    public String resolveName(String name) {
        return StringHelper.hasText(name) ? name : getName();
    }
}
