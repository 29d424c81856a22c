/*
 * Declares a single no-argument init callback for implementing types.
 */
package com.github.dalbetor.base.commonj.executor;

public interface Initialize {
    void init();
}
