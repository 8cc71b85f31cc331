/*
 * A single eagerly created, process-wide holder with public mutable fields. appId goes into every
 * request's public parameters, and appKey goes into Utils.createSign.
 */
package com.obranex.base;

import android.app.Activity;
import android.content.Context;

/**
 * The game's ids and the contexts the SDK works in.
 */
public class UnionAppInfo {
    private static final UnionAppInfo mInstance = new UnionAppInfo();
    public Activity mainActivity;
    public Context appContext;
    public String appId = "";
    public String appKey = "";

    public static UnionAppInfo get() {
        return mInstance;
    }
}
