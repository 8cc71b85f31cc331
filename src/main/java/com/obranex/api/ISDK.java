/*
 * Implemented per channel and driven by the presenter. Unlike the game's pay, pay here also
 * receives an orderNo. getChannelId supplies the channelId that UrlHttpUtil adds to every request.
 */
package com.obranex.api;

import android.app.Activity;
import android.content.Context;

import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;

/**
 * What a channel SDK offers the presenter.
 */
public interface ISDK {
    void initSDK(Activity activity);
    void login(Activity activity);
    void setGameRoleInfo(Activity activity, SYRoleInfo gameRoleInfo);
    void logout(Activity activity);
    boolean isHaveExitDialog();
    void exit(Activity activity);
    void pay(Activity activity, SYOrderInfo order, SYRoleInfo roleInfo, String orderNo);
    String getChannelId();
    String getOaid(Context context);
    void testAPI(Activity activity);
}
