/*
 * getBaseSDK simply returns whatever the subclass's getOwnerSDK supplies.
 */
package com.obranex.base;

/**
 * A channel's ProxyUser names the BaseSDK that SDKManager uses.
 */
public abstract class BaseUser {
    protected abstract BaseSDK getOwnerSDK();

    public BaseSDK getBaseSDK() {
        return getOwnerSDK();
    }
}
