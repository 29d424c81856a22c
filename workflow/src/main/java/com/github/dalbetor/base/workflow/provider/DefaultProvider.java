/*
 * A provider that adds only a factory method and the fixed name workflow[default] to
 * AbstractProvider.
 */
package com.github.dalbetor.base.workflow.provider;

public class DefaultProvider extends AbstractProvider {

    public static DefaultProvider create() {
        return new DefaultProvider();
    }

    @Override
    public String getName() {
        return "workflow[default]";
    }
}
