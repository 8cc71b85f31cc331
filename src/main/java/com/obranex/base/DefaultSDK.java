/*
 * Default channel behaviour built on BaseSDK. Init and role reporting go through the inherited
 * iConnector, while login and pay open non-cancelable dialog fragments on the given activity. The
 * lifecycle hooks only log. The inherited init must have run first, because initSDK,
 * setGameRoleInfo and logout use iConnector or mSDKCallBack.
 */
package com.obranex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obranex.manager.DataManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.ui.fragment.LoginFragment;
import com.obranex.ui.fragment.PayFragment;

public class DefaultSDK extends BaseSDK {
    public static final String TAG = "DefaultSDK";

    private static DefaultSDK mInstance;

    /**
     * Creation is guarded by the class lock, so concurrent first calls still yield one instance.
     * This hides BaseSDK.getInstance, which returns a different object.
     */
    public static DefaultSDK getInstance() {
        synchronized (DefaultSDK.class) {
            if (mInstance == null) mInstance = new DefaultSDK();
            return mInstance;
        }
    }

    @Override
    public void initSDK(Activity activity) {
        Log.i(TAG, "init");
        // No local result is sent; the game hears onInitResult only when the connector's init
        // request finishes.
        iConnector.initUnionSDK(activity);
    }

    @Override
    public void login(final Activity activity) {
        Log.d(TAG, "login");
        // The fragment is built and shown on the UI thread, so login can be called from any
        // thread. Because it is not cancelable, back presses and outside taps do not close it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginFragment fragment = new LoginFragment();
                fragment.setCancelable(false);
                fragment.show(activity);
            }
        });
    }

    @Override
    public void setGameRoleInfo(Activity activity, SYRoleInfo gameRoleInfo) {
        // gameRoleInfo must be non-null, because it is dereferenced here before the connector sees
        // it.
        Log.d(TAG, "setGameRoleInfo; dataType = " + gameRoleInfo.getDataType());
        iConnector.setRoleInfoUnionSDK(activity,gameRoleInfo);
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        // Session data is cleared before the game is told the logout succeeded, so the game's
        // callback runs after clear() has finished.
        DataManager.getInstance().clear();
        mSDKCallBack.onLogoutResult(0);
    }

    @Override
    public boolean isHaveExitDialog() {
        Log.d(TAG, "isHaveExitDialog");
        return false;
    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
    }

    @Override
    public void pay(Activity activity, SYOrderInfo order, SYRoleInfo roleInfo, String orderNo) {
        // SDKConnectorImpl.payUnionSDK calls pay, on the SDK returned by SDKManager, with the
        // server order number. Unlike login, this method does not switch to the UI thread itself.
        Log.d(TAG, "pay");
        Bundle bundle=new Bundle();
        bundle.putString("union_orderNo",orderNo);
        PayFragment fragment=new PayFragment();
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        fragment.show(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    @Override
    public String getChannelId() {
        return "1";
    }

    @Override
    public void testAPI(Activity activity) {

    }
}
