/*
 * Hooks the SDK into the app process. attachBaseContext creates SDKManager and fetches an optional
 * proxy, and onCreate completes SDKManager's setup before forwarding to the proxy. Android calls
 * attachBaseContext before onCreate, which lets onCreate use the no-argument getManager.
 */
package com.obranex;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obranex.api.IApplicationListener;
import com.obranex.manager.SDKManager;

/**
 * The SDK's Application: creates SDKManager and forwards the Application lifecycle to the
 * channel's ProxyApplication, when there is one.
 */
public class ObraNexApplication extends Application {
    private IApplicationListener mProxyApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Null when there is no proxy; every forward checks for that.
        mProxyApplication = SDKManager.getInstance(this).newApplicationInstance();
        if (mProxyApplication != null) mProxyApplication.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager.getManager().newInstanceProxy();
        if (mProxyApplication != null) mProxyApplication.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mProxyApplication != null) mProxyApplication.onProxyConfigurationChanged(newConfig);
    }
}
