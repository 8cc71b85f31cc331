/*
 * Holds the single process-wide presenter and the two listener types that games implement.
 */
package com.obranex;

import com.obranex.api.IPresenter;
import com.obranex.impl.SDKPresentImpl;
import com.obranex.modle.UserInfo;

/**
 * The game's way in: every call goes through the one presenter.
 */
public class ObraNexSDK {
    private static IPresenter mPresenter;

    /**
     * Needs the SDK's Application to have created SDKManager first.
     */
    public static synchronized IPresenter getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one
        // SDKPresentImpl.
        if (mPresenter == null) mPresenter = new SDKPresentImpl();
        return mPresenter;
    }

    public interface SDKCallBack {
        void onInitResult(int code);
        void onLoginResult(UserInfo userInfo);
        void onLogoutResult(int code);
        void onExit();
        void onPayResult(int code);
    }

    /**
     * Only agreement is reported; disagreeing in PermissionsDialog finishes the activity instead.
     */
    public interface PermissionsListener {
        void agree();
    }
}
