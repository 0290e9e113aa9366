/*
 * Keeps one shared, lazily created settings map keyed by name. getConfigInfo hands out the map
 * itself rather than a copy, so any put by one caller is seen by every later caller.
 */
package com.pelmetia.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings by name.
 */
public class ConfigInfo {
    private static ConfigInfo instance;
    private final Map<String, String> configInfo = new HashMap<>();

    public static ConfigInfo getInstance() {
        if (instance == null) {
            instance = new ConfigInfo();
        }
        return instance;
    }

    public Map<String, String> getConfigInfo() {
        return configInfo;
    }
}
