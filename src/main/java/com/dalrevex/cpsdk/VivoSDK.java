/*
 * Adapts the Vivo union SDK to the BaseSDK contract. initSDK reads the app id and key from the SDK
 * config and initialises Vivo. It also registers one account callback that forwards login tokens
 * to the backend connector and reports logout or cancel through the SDK callbacks. Login, role
 * reporting, exit and payment then call Vivo directly, and pay signs its order with the stored key
 * and translates Vivo's result code. The instance is a lazily created singleton, and initSDK must
 * run before pay, since pay uses the stored id and key.
 */
package com.dalrevex.cpsdk;

import android.app.Activity;
import android.util.Log;

import com.obranex.base.BaseSDK;
import com.obranex.base.Constants;
import com.obranex.base.UnionAppInfo;
import com.obranex.manager.DataManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.modle.UserInfo;
import com.obranex.network.UrlHttpUtil;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.SortedMap;

/**
 * VIVO渠道
 */
public class VivoSDK extends BaseSDK {
    /**
     * Also used as the log tag by ProxyApplication.
     */
    public  static final String TAG = "VivoSDK";
    /**
     * Filled by initSDK from the SDK config and empty until then; pay uses both for the order and
     * its signature.
     */
    String cp_appid="";
    String cp_appkey="";
    public static final String KEY_CP_CHANNELID="CP_CHANNELID";
    public static final String KEY_CP_APPID="CP_APPID";
    public static final String KEY_CP_APPKEY="CP_APPKEY";

    // 初始化
    private static VivoSDK mInstance = null;
    /**
     * Creates the single instance on the first call; the null check and the assignment both happen
     * under the class lock, so concurrent first calls get the same object, and every call takes
     * that lock.
     */
    public static VivoSDK getInstance() {
        synchronized (VivoSDK.class) {
            if (mInstance == null) {
                mInstance = new VivoSDK();
            }
        }
        return mInstance;
    }
    @Override
    public void onCreate(Activity activity) {

    }
    @Override
    public void initSDK(final Activity activity){
        cp_appid=iPresenter.getSDKConfig().getString(KEY_CP_APPID);
        cp_appkey=iPresenter.getSDKConfig().getString(KEY_CP_APPKEY);
        Log.d(TAG, "cp_appid = "+cp_appid);
        VivoConfigInfo configInfo=new VivoConfigInfo();
        configInfo.setPassPrivacy(true);
        VivoUnionSDK.initSdk(activity.getApplicationContext(), cp_appid, false, configInfo);
        // 初始化SDK 给后台传值
        iConnector.initUnionSDK(activity);
        // Registered once here; the login, logout and cancel outcomes started by
        // VivoUnionSDK.login arrive through this callback, not through login() itself.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // openId 作为uid，authToken 作为opentoken 交给后台校验
                Log.d(TAG,"vivo登录成功 openid = "+openId);

                // The public request params come from the stored main activity, not from the
                // activity passed to initSDK, and uid and opentoken are added on top of them
                // before the connector's login call.
                SortedMap<String, String> params = UrlHttpUtil.getPublicParams(UnionAppInfo.get().mainActivity);
                params.put("uid", openId);
                params.put("opentoken", authToken);
                iConnector.loginUnionSDK(UnionAppInfo.get().mainActivity, params);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                Log.d(TAG,"vivo登录退出 code = "+code);
                // Clears the cached data, then reports logout result 0 whatever code Vivo gave.
                DataManager.getInstance().clear();
                mSDKCallBack.onLogoutResult(0);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // 用户取消登录
                UserInfo userInfo = new UserInfo();
                // 10400 is the code reported for a user cancel; pay reports the same value when
                // Vivo returns -1.
                userInfo.setCode(10400);
                iPresenter.getSDKCallBack().onLoginResult(userInfo);
            }
        });
    }

    @Override
    public String getChannelId() {
        // Stored as an int in the config and returned as its decimal string; pay embeds it in the
        // notify URL.
        return String.valueOf(iPresenter.getSDKConfig().getInt(KEY_CP_CHANNELID));
    }
    @Override
    public boolean isHaveExitDialog() {
        // Returns true because exit() shows Vivo's own exit dialog and reports only on
        // confirmation.
        return true;
    }

    @Override
    public void testAPI(Activity activity) {

    }

    @Override
    public void login(Activity activity) {
        // Returns at once; the outcome comes through the account callback registered in initSDK.
        VivoUnionSDK.login(activity);
    }
    @Override
    public void setGameRoleInfo(Activity activity, SYRoleInfo syRoleInfo) {
        VivoRoleInfo roleInfo = new VivoRoleInfo(
                syRoleInfo.getRoleId(),
                syRoleInfo.getRoleLevel(),
                syRoleInfo.getRoleName(),
                syRoleInfo.getServerId(),
                syRoleInfo.getServerName()
        );
        VivoUnionSDK.reportRoleInfo(roleInfo);
        // Sends the same role both to Vivo and to the backend connector.
        iConnector.setRoleInfoUnionSDK(activity, syRoleInfo);

    }

    @Override
    public  void logout(Activity activity) {
    }

    @Override
    public void exit(Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // On confirm, destroys the data manager and then notifies the game; cancelling
                // reports nothing and leaves everything running.
                DataManager.getInstance().destroy();
                mSDKCallBack.onExit();
            }
            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public  void pay(Activity activity, SYOrderInfo syOrderInfo, SYRoleInfo syRoleInfo, String thirdOrderId) {
        // 金额以分为单位
        long orderPrice=Math.round(syOrderInfo.getAmount()*100.0);
        // Example: with channel id 12 and app id 34, the URL is Constants.UNION_HOST followed by
        // api/m/callback/12/34.
        String notifyUrl= Constants.UNION_HOST+"api/m/callback/"+getChannelId()+"/"+ UnionAppInfo.get().appId;

        // 参与签名的参数
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", cp_appid);
        map.put("cpOrderNumber", thirdOrderId);
        map.put("extInfo", syOrderInfo.getExtrasParams());
        map.put("notifyUrl", notifyUrl);
        // Amount is sent in cents, rounded to the nearest: 6.0 becomes 600, 19.99 becomes 1999.
        map.put("orderAmount", String.valueOf(orderPrice));
        map.put("productDesc", syOrderInfo.getGoodsName());
        map.put("productName", syOrderInfo.getGoodsName());
        map.put("balance", syRoleInfo.getBalance());
        map.put("vip", syRoleInfo.getVipLevel());
        map.put("level", syRoleInfo.getRoleLevel());
        map.put("party", syRoleInfo.getPartyName());
        map.put("roleId", syRoleInfo.getRoleId());
        map.put("roleName", syRoleInfo.getRoleName());

        map.put("serverName", syRoleInfo.getServerName());
        // Signed with the app key read in initSDK, and the result is passed to the builder as the
        // Vivo signature.
        String vivoSign = VivoSignUtils.getVivoSign(map, cp_appkey);
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(cp_appid)
                .setCpOrderNo(thirdOrderId)
                .setExtInfo(syOrderInfo.getExtrasParams())
                .setNotifyUrl(notifyUrl)
                .setOrderAmount(String.valueOf(orderPrice))
                .setProductDesc(syOrderInfo.getGoodsName())
                .setProductName(syOrderInfo.getGoodsName())
                .setBalance(syRoleInfo.getBalance())
                .setVipLevel(syRoleInfo.getVipLevel())
                .setRoleLevel(syRoleInfo.getRoleLevel())
                .setParty(syRoleInfo.getPartyName())
                .setRoleId(syRoleInfo.getRoleId())
                .setRoleName(syRoleInfo.getRoleName())
                .setServerName(syRoleInfo.getServerName())
                .setVivoSignature(vivoSign)
                .build();
        // Vivo reports the payment outcome asynchronously through this callback, after payV2
        // returns.
        VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                Log.i(TAG,"vivo支付回调 code = "+code +"; TransNo = "+orderResultInfo.getTransNo());
                // Maps Vivo codes as follows: 0 becomes success 0, -1 becomes 10400 (the same as a
                // login cancel), and -100 and every other code become -1.
                if(code==0){
                    iPresenter.getSDKCallBack().onPayResult(0);
                }else if(code== -1){
                    iPresenter.getSDKCallBack().onPayResult(10400);
                }else if(code== -100 ){
                    iPresenter.getSDKCallBack().onPayResult(-1);
                }else {
                    iPresenter.getSDKCallBack().onPayResult(-1);
                }
            }
        });

    }

}
