/*
 * Read-only lookup over the game's settings map, which it keeps as given; getString returns null
 * for an absent key, and contains tells an absent key from one mapped to null.
 */
package com._65.sdk;

import java.util.Map;

/**
 * The game's settings for the plug-in.
 */
public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
