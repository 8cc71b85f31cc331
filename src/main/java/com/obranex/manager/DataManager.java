/*
 * Holds one process-wide DataManager that carries init, login, order and role state between SDK
 * calls, plus a string-keyed map for other values. clear() wipes the session values and the map
 * but keeps the instance, while destroy() drops the instance so the next getInstance builds a
 * fresh one.
 */
package com.obranex.manager;

import android.util.Log;

import com.obranex.base.Constants;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.modle.UserInfo;

import java.util.HashMap;

public class DataManager {
    private static DataManager mDataManager;
    public boolean isInitSuccess = false;
    public long mTimeDifference = 0L;
    public String cp_uid = "";
    public UserInfo mUserInfo = null;
    public SYRoleInfo mRoleInfo = null;
    public SYOrderInfo mOrderInfo = null;
    private HashMap<String, Object> mDatas;

    private DataManager() {
        if (mDatas == null)
            mDatas = new HashMap<>();
    }

    public static DataManager getInstance() {
        // Created lazily with no synchronization.
        if (mDataManager == null)
            mDataManager = new DataManager();
        return mDataManager;
    }

    public void destroy() {
        mTimeDifference = 0;
        mUserInfo = null;
        mDatas = null;
        mDataManager = null;
    }

    public void clear() {
        mDatas.clear();
        cp_uid = "";
        mUserInfo = null;
        mRoleInfo = null;
        mOrderInfo = null;
    }

    public Object getData(String key) {
        // A missing key and a key mapped to null are treated alike: both return null and both log
        // an error.
        if(mDatas.get(key)!=null){
            return mDatas.get(key);
        } else {
            Log.e(Constants.TAG, "mDatas not the key");
            return null;
        }
    }

    public void putData(String key, Object value) {
        mDatas.put(key, value);
    }


    /**
     * 获取登录返回的信息
     */
    public UserInfo getLoginResult() {
        // Never returns null: with no stored login result, a new empty UserInfo is made on each
        // call and is not kept.
        if (mUserInfo == null) {
            return new UserInfo();
        }
        return mUserInfo;
    }
}
