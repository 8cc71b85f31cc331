/*
 * Each proxy lifecycle hook forwards to the matching Application superclass method and then logs
 * the call under the VivoSDK tag.
 */
package com.dalrevex.cpsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.obranex.api.IApplicationListener;

public class ProxyApplication extends Application implements IApplicationListener {
    /**
     * Holds the same key string as VivoSDK.KEY_CP_APPID, and nothing in this class reads it.
     */
    public static final String KEY_CP_APPID="CP_APPID";

    @Override
    public void onProxyCreate() {
        super.onCreate();
        Log.d(VivoSDK.TAG,"onProxyCreate");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(VivoSDK.TAG,"onProxyAttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(VivoSDK.TAG,"onProxyConfigurationChanged");
    }
}
