/*
 * Builds one process-wide SDKManager from a Context, reading metadata and SDK parameters through
 * PluginFactory and choosing the BaseSDK that SDKPresentImpl forwards calls to. The BaseSDK comes
 * from a proxy user class loaded by name, or from DefaultSDK when that class is absent or yields
 * nothing. getInstance(context) must run before getManager, which throws otherwise.
 */
package com.obranex.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.obranex.api.IApplicationListener;
import com.obranex.base.BaseSDK;
import com.obranex.base.BaseUser;
import com.obranex.base.Constants;
import com.obranex.base.DefaultSDK;
import com.obranex.base.SDKParams;
import com.obranex.base.UnionAppInfo;
import com.obranex.module.oaid.SYMSAManager;
import com.obranex.plugin.PluginFactory;

import java.util.Objects;

public class SDKManager {
    private static SDKManager mInstance;
    private Bundle metaData;
    private SDKParams sdkConfig;
    private BaseSDK mBaseSDK;//基础SDK接口

    /**
     * The context is used only on the first call; later calls return the existing manager and
     * ignore the argument.
     */
    public static SDKManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SDKManager(context);
        }
        return mInstance;
    }

    public static SDKManager getManager() {
        return Objects.requireNonNull(mInstance, "Please create(context) method before SDKManager use");
    }

    private SDKManager(Context context) {
        UnionAppInfo.get().appContext = context;
        metaData = PluginFactory.getInstance().getMetaData(context);
        sdkConfig = PluginFactory.getInstance().getSDKConfig(context);

        // A null result from the proxy lookup, as when the class is missing, selects DefaultSDK
        // instead.
        if (newBaseSDKInstance() != null) {
            mBaseSDK = newBaseSDKInstance();
        } else {
            mBaseSDK = DefaultSDK.getInstance();
        }
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public SDKParams getSDKConfig() {
        return sdkConfig;
    }

    public BaseSDK getBaseSDK() {
        return mBaseSDK;
    }


    /**
     * Returns null when the proxy application class cannot be found, instantiated or accessed;
     * each of these failures is only logged.
     */
    public IApplicationListener newApplicationInstance() {
        IApplicationListener ref = null;
        try {
            Class<?> cls = Class
                    .forName("com.dalrevex.cpsdk.ProxyApplication");
            ref = (IApplicationListener) cls.newInstance();
        } catch (ClassNotFoundException ignored) {
            Log.d(Constants.TAG, "Didn't find class ProxyApplication");
        } catch (InstantiationException e) {
            Log.d(Constants.TAG, "Didn't find class ProxyApplication");
        } catch (IllegalAccessException e) {
            Log.d(Constants.TAG, "Didn't find class ProxyApplication");
        }
        return ref;
    }

    public BaseSDK newBaseSDKInstance() {
        BaseUser user = null;
        BaseSDK baseSDK = null;
        try {
            Class<?> cls = Class.forName("com.dalrevex.cpsdk.ProxyUser");
            // If the loaded class is not a BaseUser, the cast throws ClassCastException, which
            // none of the catches below handle.
            user = (BaseUser) cls.newInstance();
            baseSDK = user.getBaseSDK();
        } catch (ClassNotFoundException ignored) {
            Log.d(Constants.TAG, "Didn't find class ProxyUser");
        } catch (InstantiationException e) {
            Log.d(Constants.TAG, "Didn't find class ProxyUser");
        } catch (IllegalAccessException e) {
            Log.d(Constants.TAG, "Didn't find class ProxyUser");
        }
        return baseSDK;
    }

    public void newInstanceProxy(){
        // The MSA plugin is started only when the metadata holds the MSA module key; the stored
        // string is passed to SYMSAManager as it is.
        if (metaData.containsKey(Constants.META_DATA_MODULE_MSA)) {
            String kMSAProxy = metaData.getString(Constants.META_DATA_MODULE_MSA);
            Log.d(Constants.TAG, "kMSAProxy = " + kMSAProxy);
            SYMSAManager.initPlugin(kMSAProxy);
        }
    }

}
