/*
 * An eager singleton that reads two sources: the running package's manifest meta-data and the
 * properties asset named by Constants.ASSETS_UNION_SDK_CONFIG. Neither method throws. A failure
 * gives an empty Bundle, or an SDKParams over empty Properties.
 */
package com.obranex.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.obranex.base.Constants;
import com.obranex.base.SDKParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's manifest meta-data and the SDK's config asset.
 */
public class PluginFactory {
    private static final PluginFactory mInstance = new PluginFactory();

    public static PluginFactory getInstance() {
        return mInstance;
    }

    /**
     * Never null: an app without meta-data gets an empty Bundle.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Constants.TAG, "getMetaData", e);
        }
        return new Bundle();
    }

    public SDKParams getSDKConfig(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(Constants.ASSETS_UNION_SDK_CONFIG)) {
            // A missing or unreadable asset is only logged, which leaves the Properties empty or
            // only partly loaded.
            properties.load(in);
        } catch (IOException e) {
            Log.e(Constants.TAG, "getSDKConfig", e);
        }
        return new SDKParams(properties);
    }
}
