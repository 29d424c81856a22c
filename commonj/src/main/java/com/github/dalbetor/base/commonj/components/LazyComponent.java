package com.github.dalbetor.base.commonj.components;

/**
 * Marker interface for lazily started components.
 */
@SuppressWarnings("unused")
public interface LazyComponent {
}
