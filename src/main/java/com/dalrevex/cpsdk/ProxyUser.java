/*
 * Ties the base user operations to the VivoSDK singleton as their owning SDK.
 */
package com.dalrevex.cpsdk;

import com.obranex.base.BaseSDK;
import com.obranex.base.BaseUser;

public class ProxyUser extends BaseUser {
    @Override
    protected BaseSDK getOwnerSDK() {
        return VivoSDK.getInstance();
    }
}
