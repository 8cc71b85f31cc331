/*
 * Acts as the presenter behind the SDK's public calls: it checks preconditions held in the shared
 * DataManager and UnionAppInfo singletons, then hands the work to the BaseSDK chosen by SDKManager
 * or to an SDKConnectorImpl built around this presenter. The callback must be set before init,
 * init must succeed before login, and login must leave a user id in DataManager before role
 * reporting, logout and payment are let through. A failed check only shows a toast. Activity
 * lifecycle and result callbacks pass straight to the BaseSDK with no checks.
 */
package com.obranex.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.obranex.ObraNexSDK;
import com.obranex.api.IConnector;
import com.obranex.api.IPresenter;
import com.obranex.base.SDKParams;
import com.obranex.base.UnionAppInfo;
import com.obranex.manager.DataManager;
import com.obranex.manager.PermissionsManager;
import com.obranex.manager.SDKManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.ui.UnionToast;
import com.obranex.utils.Utils;

public class SDKPresentImpl implements IPresenter {

    /**
     * Set only through setUnionNotifiers and handed out by getSDKCallBack; init refuses to start
     * the SDK while it is null.
     */
    private ObraNexSDK.SDKCallBack mSDKCallBack;
    private SDKManager sdkManager;
    private IConnector mConnector;

    /**
     * getManager throws if SDKManager.getInstance(context) has not run yet, so a presenter can
     * only be built after that. The connector is given this presenter when it is built.
     */
    public SDKPresentImpl() {
        sdkManager = SDKManager.getManager();
        mConnector = new SDKConnectorImpl(this);
        initData();
    }

    @Override
    public Bundle getMetaData() {
        return sdkManager.getMetaData();
    }

    @Override
    public SDKParams getSDKConfig() {
        return sdkManager.getSDKConfig();
    }

    @Override
    public ObraNexSDK.SDKCallBack getSDKCallBack() {
        return mSDKCallBack;
    }

    @Override
    public void showPermissionsDialog(Activity activity, ObraNexSDK.PermissionsListener permissionsListener) {
        // Posted to the UI thread because the permission flow may build and show a dialog, which
        // has to happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionsManager.getInstance().showPermissionDialog(activity, permissionsListener);
            }
        });
    }

    @Override
    public void setUnionNotifiers(ObraNexSDK.SDKCallBack sdkCallBack) {
        mSDKCallBack = sdkCallBack;
    }

    @Override
    public void init(Activity activity,String gameId, String gameKey) {
        UnionAppInfo.get().mainActivity = activity;
        UnionAppInfo.get().appId = gameId;
        UnionAppInfo.get().appKey = gameKey;
        if (mSDKCallBack == null) {
            UnionToast.showToast(activity, "请先设置回调监听");
        } else {
            mConnector.getserverTime();
            sdkManager.getBaseSDK().init(this,mConnector);
            sdkManager.getBaseSDK().initSDK(activity);
        }
    }

    @Override
    public void login(Activity activity) {
        // A click that Utils reports as too soon after the previous one is dropped without any
        // feedback.
        if (Utils.isFastDoubleClick(activity)) return;
        // isInitSuccess lives in DataManager and is not set here, so login stays blocked until
        // other code marks init as done.
        if (DataManager.getInstance().isInitSuccess) {
            sdkManager.getBaseSDK().login(activity);
        } else {
            UnionToast.showToast(activity, "请先初始化SDK");
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, SYRoleInfo roleInfo) {
        // An empty cp_uid, as left by DataManager's default value or by clear(), means no user is
        // logged in.
        if (TextUtils.isEmpty(DataManager.getInstance().cp_uid)) {
            UnionToast.showToast(activity, "请先登录SDK");
        } else {
            sdkManager.getBaseSDK().setGameRoleInfo(activity, roleInfo);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (TextUtils.isEmpty(DataManager.getInstance().cp_uid)) {
            UnionToast.showToast(activity, "请先登录SDK");
        } else {
            sdkManager.getBaseSDK().logout(activity);
        }
    }

    @Override
    public boolean isHaveExitDialog() {
        return sdkManager.getBaseSDK().isHaveExitDialog();
    }

    @Override
    public void exit(Activity activity) {
        sdkManager.getBaseSDK().exit(activity);
    }

    @Override
    public void pay(Activity activity, SYOrderInfo orderInfo, SYRoleInfo roleInfo) {
        if (Utils.isFastDoubleClick(activity)) return;
        if (TextUtils.isEmpty(DataManager.getInstance().cp_uid)) {
            UnionToast.showToast(activity, "请先登录SDK");
        } else {
            // The order and role are kept in DataManager, and the payment request then goes
            // through the connector rather than straight to the BaseSDK.
            DataManager.getInstance().mOrderInfo = orderInfo;
            DataManager.getInstance().mRoleInfo = roleInfo;
            mConnector.payUnionSDK(activity, orderInfo, roleInfo);
        }
    }

    @Override
    public void testAPI(Activity activity) {
        sdkManager.getBaseSDK().testAPI(activity);
    }

    /**
     * Each lifecycle hook from here down forwards its arguments unchanged to the BaseSDK, with no
     * init or login check.
     */
    @Override
    public void onCreate(Activity activity) {
        sdkManager.getBaseSDK().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        sdkManager.getBaseSDK().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        sdkManager.getBaseSDK().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        sdkManager.getBaseSDK().onResume(activity);
    }

    @Override
    public void onNewIntent(Activity activity,Intent data) {
        sdkManager.getBaseSDK().onNewIntent(activity,data);
    }

    @Override
    public void onStop(Activity activity) {
        sdkManager.getBaseSDK().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        sdkManager.getBaseSDK().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        sdkManager.getBaseSDK().onRestart(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        sdkManager.getBaseSDK().onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        sdkManager.getBaseSDK().onConfigurationChanged(activity,configuration);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkManager.getBaseSDK().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        sdkManager.getBaseSDK().onSaveInstanceState(activity, bundle);
    }

    @Override
    public void handleIntent(Activity activity) {
        sdkManager.getBaseSDK().handleIntent(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkManager.getBaseSDK().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    private void initData() {
    }

}
