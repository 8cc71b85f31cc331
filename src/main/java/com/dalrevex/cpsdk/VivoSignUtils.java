/*
 * Copies the params into a TreeMap for key order, then passes them to Utils.sign with the app key
 * and UTF-8.
 */
package com.dalrevex.cpsdk;

import com.obranex.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a vivo pay request: MD5 over the non-empty entries sorted by key, with the app key.
 */
public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> params, String appKey) {
        return Utils.sign(new TreeMap<>(params), appKey, "UTF-8");
    }
}
