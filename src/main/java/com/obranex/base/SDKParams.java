/*
 * A read-only view over a Properties object; each call looks the key up again.
 */
package com.obranex.base;

import java.util.Properties;

/**
 * The channel's settings from the union_sdk_config.properties asset.
 */
public class SDKParams {
    private final Properties mProperties;

    public SDKParams(Properties properties) {
        mProperties = properties;
    }

    /**
     * Empty when the key is missing.
     */
    public String getString(String key) {
        return mProperties.getProperty(key, "");
    }

    /**
     * Surrounding spaces are trimmed first. A missing key reads as an empty string, so parseInt
     * throws NumberFormatException, as it does for any non-numeric value.
     */
    public int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }
}
