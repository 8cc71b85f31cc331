/*
 * Process-wide base implementation of the SDK and activity-lifecycle contracts, in which every
 * lifecycle hook is empty. The few platform operations that do something answer the game at once
 * through the stored callback: init and logout report 0, and exit calls onExit. init must run
 * before initSDK, logout or exit, because those read mSDKCallBack, which init copies from the
 * presenter. Subclasses such as DefaultSDK override the hooks they need and reach the server
 * through iConnector.
 */
package com.obranex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obranex.ObraNexSDK;
import com.obranex.api.IActivityListener;
import com.obranex.api.IConnector;
import com.obranex.api.IPresenter;
import com.obranex.api.ISDK;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;

public class BaseSDK implements ISDK,IActivityListener {
    /**
     * Created lazily on the first getInstance call. It is a separate object from DefaultSDK's own
     * singleton, so each class keeps its own presenter, connector and callback.
     */
    private static BaseSDK instance;
    public IPresenter iPresenter;
    public IConnector iConnector;
    public ObraNexSDK.SDKCallBack mSDKCallBack;

    public static BaseSDK getInstance(){
        if(instance==null) instance=new BaseSDK();
        return instance;
    }

    public void init(IPresenter iPresenter, IConnector iConnector){
        Log.d(Constants.TAG, "BaseSDK init");
        this.iPresenter=iPresenter;
        this.iConnector=iConnector;
        // The callback is captured once here. If the presenter later returns a different one, this
        // object keeps the old one until init runs again.
        mSDKCallBack=iPresenter.getSDKCallBack();
    }

    //UnionSDK生命周期
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity){

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void handleIntent(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    // 渠道平台结果

    /**
     * 初始化第三方SDK
     */
    @Override
    public void initSDK(Activity activity) {
        Log.d(Constants.TAG, "BaseSDK initSDK");
        // Reports success (0) synchronously without any network work; DefaultSDK replaces this
        // with a server round trip.
        mSDKCallBack.onInitResult(0);
    }

    /**
     * 登录
     */
    @Override
    public void login(Activity activity) {

    }

    /**
     * 数据上报
     */
    @Override
    public void setGameRoleInfo(Activity activity, SYRoleInfo gameRoleInfo) {

    }

    /**
     * 登出
     */
    @Override
    public void logout(Activity activity) {
        mSDKCallBack.onLogoutResult(0);
    }

    /**
     * 是否需要退出游戏
     */
    @Override
    public boolean isHaveExitDialog() {
        // Returns false, meaning this layer shows no exit dialog of its own.
        return false;
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit(Activity activity) {
        mSDKCallBack.onExit();
    }

    /**
     * 支付(充值)
     */
    @Override
    public void pay(Activity activity, SYOrderInfo order, SYRoleInfo roleInfo, String orderNo) {

    }

    /*获取渠道ID*/
    @Override
    public String getChannelId() {
        // An empty string means no channel id here; DefaultSDK returns "1" instead.
        return "";
    }

    /**
     * 获取oaid
     */
    @Override
    public String getOaid(Context context) {
        return "";
    }


    /**
     * 测试专用
     */
    @Override
    public void testAPI(Activity activity) {

    }
}
