/*
 * Looks up an extension instance by its type and name.
 */
package com.github.dalbetor.base.commonj.extension;

@SPI
public interface ExtensionFactory {

    <T> T getExtension(Class<T> type, String name);
}
