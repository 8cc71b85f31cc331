/*
 * Declares the union server operations, each taking the calling activity. Every method returns
 * void, so any result reaches the caller another way, as SDKConnectorImpl does through the
 * presenter's callback.
 */
package com.obranex.api;

import android.app.Activity;

import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;

import java.util.SortedMap;

public interface IConnector {
    void initUnionSDK(Activity activity);
    void loginUnionSDK(Activity activity, SortedMap<String, String> paramsMap);
    void setRoleInfoUnionSDK(Activity activity, SYRoleInfo syRoleInfo);
    void payUnionSDK(Activity activity, SYOrderInfo orderInfo, SYRoleInfo roleInfo);
    void verifyPayUnionSDK(Activity activity, SortedMap<String, String> paramsMap);
    void getserverTime();
}
