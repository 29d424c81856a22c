package com.github.dalbetor.base.commonj.config;

/**
 * The wrapper put around a configured pool: none, Helidon's context propagation or TTL's.
 */
public enum ExecutorKind {
    /**
     * Parsed case-insensitively from the kind option.
     */
    PLAIN,
    HELIDON,
    TTL
}
