/*
 * Instantiates the named class by reflection through its no-argument constructor and discards the
 * instance, so only the constructor's effects matter. A missing or non-instantiable class is
 * logged at debug level and ignored.
 */
package com.obranex.module.oaid;

import android.util.Log;

import com.obranex.base.Constants;

/**
 * Starts the MSA (OAID) module that the manifest's OBRANEX_MODULE_MSA meta-data names.
 */
public class SYMSAManager {
    public static void initPlugin(String className) {
        try {
            Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Log.d(Constants.TAG, "Didn't find class " + className);
        }
    }
}
