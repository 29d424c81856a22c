/*
 * Lifecycle states; callers compare ordinals, so the declaration order matters.
 */
package com.github.dalbetor.base.commonj.components;

public enum ComponentState {
    NEW,
    STARTING,
    RUNNING,
    START_ERROR,
    CLOSING,
    TERMINATED,
    ERROR
}
