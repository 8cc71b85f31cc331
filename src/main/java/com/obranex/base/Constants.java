package com.obranex.base;

/**
 * The version inside TAG matches UNIONSDK_VERSION.
 */
public class Constants {

    /** TAG */
    public static final String TAG = "UnionSDK-1.0.4";

    /** User-Agent */
    public static final String USER_AGENT_NAME = "syNativeAndroid";

    /**
     * 联运SDK版本号
     */
    public static final String UNIONSDK_VERSION="1.0.4";

     /**
      * Ends with a slash. Endpoint paths are appended without a leading one, e.g. UNION_HOST +
      * "api/time".
      */
     public static String UNION_HOST = "https://center-api.example/";

    /** Host of the privacy and agreement texts; ends with a slash like UNION_HOST. */
    public static String PRIVACY_HOST = "https://sdk-api.example/";

    public static final String META_DATA_MODULE_MSA="OBRANEX_MODULE_MSA";

    public static final String SP_FIRST_RUN="union_first_run";

    public static final String SP_DEVICEID="union_deviceid";
    public static final String SP_IMEI="union_imei";

    public static final String ASSETS_UNION_SDK_CONFIG="union_sdk_config.properties";
}
