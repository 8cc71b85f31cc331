/*
 * ObraNexApplication calls these in order: onProxyAttachBaseContext from attachBaseContext, then
 * onProxyCreate from onCreate, then configuration changes as they occur.
 */
package com.obranex.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle hooks that the SDK's Application forwards to a channel's ProxyApplication.
 */
public interface IApplicationListener {
    void onProxyCreate();
    void onProxyAttachBaseContext(Context base);
    void onProxyConfigurationChanged(Configuration newConfig);
}
