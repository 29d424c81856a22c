package com.github.dalbetor.base.commonj.loader;

/**
 * Package-private copy used by the loader package's LoadLevel.
 */
enum Scope {
    /**
     * Singleton instances
     */
    SINGLETON,
    /**
     * prototype instances
     */
    PROTOTYPE;
}
