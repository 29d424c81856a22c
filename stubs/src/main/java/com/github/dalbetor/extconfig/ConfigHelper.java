package com.github.dalbetor.extconfig;

import io.helidon.config.Config;

/**
 * Stand-in for the maker's ext config library, which can't be had: one root Helidon config, made
 * once, that reads application.yaml from the classpath.
 */
public class ConfigHelper {

    private static class Root {
        private static final Config CONFIG = Config.create();
    }

    public static Config resolve(String name) {
        return Root.CONFIG.get(name);
    }
}
