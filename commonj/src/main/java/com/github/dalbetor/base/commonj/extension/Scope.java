package com.github.dalbetor.base.commonj.extension;

/**
 * Extension Scope
 */
public enum Scope {
    /**
     * Singleton instances
     */
    SINGLETON,
    /**
     * prototype instances
     */
    PROTOTYPE;
}
