/*
 * Static helpers: a global double-click guard, a clock in seconds, and the MD5 signature, used for
 * backend requests through createSign and for other signers through sign.
 */
package com.obranex.utils;

import android.app.Activity;

import com.obranex.base.UnionAppInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class Utils {
    /** A second tap within this many milliseconds of the previous one is a double click. */
    private static final long FAST_CLICK_WINDOW = 500;
    /**
     * A single value shared by every caller, updated on every call whether or not the tap was
     * fast.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick(Activity activity) {
        long now = System.currentTimeMillis();
        // For example, calls at 0, 300 and 900 ms after a long gap return false, true, false.
        boolean fast = now - lastClickTime < FAST_CLICK_WINDOW;
        lastClickTime = now;
        return fast;
    }

    /**
     * Seconds, the unit the backend's api/time answers in.
     */
    public static long getTimeStamp() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The backend request signature, with the game key given to init.
     */
    public static String createSign(String charset, SortedMap<String, String> params) {
        return sign(params, UnionAppInfo.get().appKey, charset);
    }

    /**
     * Lower-case hex MD5 of "k1=v1&k2=v2&...&key=KEY": the non-empty entries in the map's order,
     * the "sign" entry left out.
     */
    public static String sign(Map<String, String> params, String key, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // For example, {a=1, b=, c=x, sign=y} with key K gives the text a=1&c=x&key=K; because
            // sign is skipped, a map that already carries its signature re-signs to the same
            // value.
            if (entry.getValue() == null || entry.getValue().isEmpty() || entry.getKey().equals("sign")) continue;
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(charset))) {
                // %02x prints every byte, negative ones included, as two hex digits, so the result
                // is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both failures are wrapped as unchecked, so callers only ever see
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
