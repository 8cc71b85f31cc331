/*
 * The game-facing API, added on top of the lifecycle forwards. In ExampleGameActivity the
 * callbacks are set first and init follows privacy agreement. Login follows an init code of 0,
 * role info and pay follow a login code of 0, and isHaveExitDialog chooses between exit and the
 * game's own finish.
 */
package com.obranex.api;

import android.app.Activity;
import android.os.Bundle;

import com.obranex.ObraNexSDK;
import com.obranex.base.SDKParams;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;

/**
 * The calls a game makes on the SDK, besides the lifecycle forwards.
 */
public interface IPresenter extends IActivityListener {
    Bundle getMetaData();
    SDKParams getSDKConfig();
    ObraNexSDK.SDKCallBack getSDKCallBack();
    void showPermissionsDialog(Activity activity, ObraNexSDK.PermissionsListener permissionsListener);
    void setUnionNotifiers(ObraNexSDK.SDKCallBack sdkCallBack);
    void init(Activity activity, String gameId, String gameKey);
    void login(Activity activity);
    void setGameRoleInfo(Activity activity, SYRoleInfo roleInfo);
    void logout(Activity activity);
    boolean isHaveExitDialog();
    void exit(Activity activity);
    void pay(Activity activity, SYOrderInfo orderInfo, SYRoleInfo roleInfo);
    void testAPI(Activity activity);
}
