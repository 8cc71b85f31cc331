/*
 * Talks to the union server over HTTP for the connector operations and turns each reply into
 * callbacks on the presenter's SDKCallBack. Every POST follows one pattern: build a SortedMap of
 * parameters, add a sign computed over all of them last, send it, then read an integer code from
 * the JSON reply, where 0 is success. DataManager carries state between calls. Init sets
 * isInitSuccess, login stores the user and cp_uid, role reporting and order creation send that
 * cp_uid, and getserverTime stores a clock offset.
 */
package com.obranex.impl;

import android.app.Activity;
import android.util.Log;

import com.obranex.api.IConnector;
import com.obranex.api.IPresenter;
import com.obranex.base.Constants;
import com.obranex.base.UnionAppInfo;
import com.obranex.manager.DataManager;
import com.obranex.manager.SDKManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.modle.UserInfo;
import com.obranex.network.RequestCallBack;
import com.obranex.network.UrlHttpUtil;
import com.obranex.ui.UnionToast;
import com.obranex.utils.SpUtils;
import com.obranex.utils.Utils;

import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConnectorImpl implements IConnector {

    /**
     * The callback is looked up on each reply rather than cached, so a callback replaced on the
     * presenter is used by requests already in flight.
     */
    private final IPresenter mPresenter;

    /**
     * The constructor is package-private, so only code in com.obranex.impl can create the
     * connector.
     */
    SDKConnectorImpl(IPresenter presenter){
        mPresenter=presenter;
    }

    /**
     * 获服务器时间
     */
    @Override
    public void getserverTime() {
        UrlHttpUtil.get(Constants.UNION_HOST+"api/time", new RequestCallBack.CallBackString() {

            @Override
            public void onSuccess(String serverTime) {
                // Stores local minus server time: with a local stamp of 1000 and a reply of 940,
                // the offset is 60. The body must be a bare number, because no JSON is parsed.
                DataManager.getInstance().mTimeDifference=Utils.getTimeStamp()-Long.parseLong(serverTime);
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                // On failure, the previous offset is kept unchanged.
                Log.d(Constants.TAG, "获取服务器时间失败 code = " + httpCode + "; errorMessage = " + errorMsg);
            }
        });
    }
    /**
     * 初始化
     */
    @Override
    public void initUnionSDK(final Activity activity) {
            // The common parameters are read from UnionAppInfo's main activity rather than from
            // the activity argument.
            SortedMap<String, String> sortedMap= UrlHttpUtil.getPublicParams(UnionAppInfo.get().mainActivity);
            boolean isFirst= SpUtils.getBoolean(UnionAppInfo.get().mainActivity,Constants.SP_FIRST_RUN,true);
            // The first-run flag defaults to true and is switched off as soon as the request is
            // built, before any reply. Only the first init attempt sends isFirst=1, even if that
            // attempt fails, and later attempts send 0.
            if(isFirst){
                sortedMap.put("isFirst","1");
                SpUtils.putBoolean(activity,Constants.SP_FIRST_RUN,false);
            }else sortedMap.put("isFirst","0");

            // sign is added last so it covers every other parameter; anything put into the map
            // after this line would be sent outside the signature.
            sortedMap.put("sign", Utils.createSign("UTF-8",sortedMap));

            UrlHttpUtil.post(Constants.UNION_HOST+"api/c/init", sortedMap, new RequestCallBack.CallBackString() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        int code=jsonObject.getInt("code");
                        // Only code 0 marks init successful in DataManager. Any other code is
                        // passed to the game unchanged, and the server's message is toasted.
                        if(code==0){
                            DataManager.getInstance().isInitSuccess=true;
                            mPresenter.getSDKCallBack().onInitResult(0);
                        }else {
                            mPresenter.getSDKCallBack().onInitResult(code);
                            UnionToast.showToast(UnionAppInfo.get().mainActivity,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that is not the expected JSON reports 10401, as login and pay do.
                        mPresenter.getSDKCallBack().onInitResult(10401);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int httpCode, String errorMsg) {
                    // Transport failures report 10404 whatever the HTTP code.
                    mPresenter.getSDKCallBack().onInitResult(10404);
                }
            });
    }

    /**
     * 渠道登录
     */
    @Override
    public void loginUnionSDK(final Activity activity, final SortedMap<String, String> paramsMap) {
            // paramsMap comes from the caller and is modified in place by adding sign; its uid
            // entry is reused below as cp_uid.
            paramsMap.put("sign", Utils.createSign("UTF-8",paramsMap));
            UrlHttpUtil.post(Constants.UNION_HOST+"api/c/login", paramsMap, new RequestCallBack.CallBackString() {
                @Override
                public void onSuccess(String response) {
                    // One UserInfo is stored and delivered on every reply path. With code 0 it
                    // carries uid, token and gameUrl, with another code it carries only the code,
                    // and on a parse error it carries code 10401.
                    UserInfo userInfo=new UserInfo() ;
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        int code=jsonObject.getInt("code");
                        userInfo.setCode(code);
                        if(code==0){
                            // If data or any of its three fields is missing, the JSONException
                            // replaces code 0 with 10401, even though some fields may already be
                            // filled.
                            JSONObject data=jsonObject.getJSONObject("data");
                            userInfo.setUid(data.getString("uid"));
                            userInfo.setToken(data.getString("token"));
                            userInfo.setGameUrl(data.getString("gameUrl"));
                            // cp_uid is the uid the caller sent, not the server's uid; role
                            // reports and orders send it as uid.
                            DataManager.getInstance().cp_uid=paramsMap.get("uid");
                        }else UnionToast.showToast(activity,jsonObject.getString("message"));
                    } catch (JSONException e) {
                        userInfo.setCode(10401);
                        e.printStackTrace();
                    }
                    DataManager.getInstance().mUserInfo=userInfo;
                    mPresenter.getSDKCallBack().onLoginResult(userInfo);
                }

                @Override
                public void onFailure(int httpCode, String errorMsg) {
                    UnionToast.showToast(activity,errorMsg);
                    // On transport failure a fresh UserInfo with code 10404 goes to the game, and
                    // the user stored in DataManager is left as it was.
                    UserInfo fail=new UserInfo();fail.setCode(10404);
                    mPresenter.getSDKCallBack().onLoginResult(fail);
                }
            });
    }

    /**
     * 角色等数据上报
     */
    @Override
    public void setRoleInfoUnionSDK(final Activity activity, SYRoleInfo syRoleInfo) {
        // The report sends DataManager's cp_uid, so it depends on a prior successful login having
        // set it.
        SortedMap<String, String> paramsMap= UrlHttpUtil.getPublicParams(activity);

        paramsMap.put("uid", DataManager.getInstance().cp_uid);
        paramsMap.put("type", String.valueOf(syRoleInfo.getDataType()));
        paramsMap.put("serverId", syRoleInfo.getServerId());
        paramsMap.put("serverName", syRoleInfo.getServerName());
        paramsMap.put("roleId", syRoleInfo.getRoleId());
        paramsMap.put("roleName", syRoleInfo.getRoleName());
        paramsMap.put("roleLevel", syRoleInfo.getRoleLevel());
        paramsMap.put("roleCreateTime", syRoleInfo.getRoleCreateTime());
        paramsMap.put("vipLevel", syRoleInfo.getVipLevel());
        paramsMap.put("balance", syRoleInfo.getBalance());
        paramsMap.put("partyName", syRoleInfo.getPartyName());
        paramsMap.put("combatEffectiveness", syRoleInfo.getCombatPower());

        // Only data type 1 is flagged as role creation; every other type sends 0.
        if(syRoleInfo.getDataType()==1){
            paramsMap.put("isCreateRole","1"); //0=否 1=是
        }else{
            paramsMap.put("isCreateRole","0");
        }
        paramsMap.put("sign", Utils.createSign("UTF-8",paramsMap));
        UrlHttpUtil.post(Constants.UNION_HOST+"api/c/role",paramsMap, new RequestCallBack.CallBackString() {

            // Results are only logged; the game receives no callback for role reports.
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    if(code==0){
                        Log.d(Constants.TAG,"角色信息上报成功");
                    }else {
                        Log.d(Constants.TAG,"角色信息上报失败 code = "+ code + "; message = " + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                Log.d(Constants.TAG,"角色信息上报失败 code = "+ httpCode + "; errorMessage = " + errorMsg);
            }
        });
    }

    /**
     * 获取订单号
     */
    @Override
    public void payUnionSDK(final Activity activity, final SYOrderInfo orderInfo, final SYRoleInfo roleInfo) {
            SortedMap<String, String> paramsMap= UrlHttpUtil.getPublicParams(activity);

            // Order fields and role fields are combined into one signed request, with roleInfo
            // supplying only server and role identity and level.
            paramsMap.put("uid", DataManager.getInstance().cp_uid);
            paramsMap.put("cpOrderNo", orderInfo.getCpOrderNo());
            paramsMap.put("amount", String.valueOf(orderInfo.getAmount()));
            paramsMap.put("orderGoodsId", orderInfo.getGoodsId());
            paramsMap.put("orderSubject", orderInfo.getGoodsName());
            paramsMap.put("extrasParams", orderInfo.getExtrasParams());
            paramsMap.put("serverId", roleInfo.getServerId());
            paramsMap.put("serverName", roleInfo.getServerName());
            paramsMap.put("roleId", roleInfo.getRoleId());
            paramsMap.put("roleName", roleInfo.getRoleName());
            paramsMap.put("roleLevel", roleInfo.getRoleLevel());

            paramsMap.put("sign", Utils.createSign("UTF-8",paramsMap));

            UrlHttpUtil.post(Constants.UNION_HOST+"api/c/order", paramsMap, new RequestCallBack.CallBackString() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        int code=jsonObject.getInt("code");
                        if(code==0){
                            JSONObject data= jsonObject.getJSONObject("data");
                            // On success no pay result is sent here. Instead, the server's orderNo
                            // goes to the SDK returned by SDKManager, whose pay continues the
                            // flow; DefaultSDK, for example, opens its pay dialog.
                            SDKManager.getManager().getBaseSDK().pay(activity,orderInfo,roleInfo,data.getString("orderNo"));
                        }else {
                            UnionToast.showToast(activity,jsonObject.getString("message"));
                            mPresenter.getSDKCallBack().onPayResult(code);
                        }
                    } catch (JSONException e) {
                        mPresenter.getSDKCallBack().onPayResult(10401);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int httpCode, String errorMsg) {
                    Log.d(Constants.TAG,"支付结果 code = "+ httpCode + "; errorMessage = " + errorMsg);
                    mPresenter.getSDKCallBack().onPayResult(10404);
                }
            });
    }

    /**
     * 支付结果验证
     */
    @Override
    public void verifyPayUnionSDK(final Activity activity, SortedMap<String, String> paramsMap) {
        // The caller's map is signed in place, as in login.
        paramsMap.put("sign", Utils.createSign("UTF-8",paramsMap));
        UrlHttpUtil.post(Constants.UNION_HOST+"api/c/doPay", paramsMap, new RequestCallBack.CallBackString() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int code=jsonObject.getInt("code");
                    // Both branches pass the server's own code to onPayResult, so 0 means
                    // verified; non-zero codes also show the server message.
                    if(code==0){
                        mPresenter.getSDKCallBack().onPayResult(code);
                    }else {
                        UnionToast.showToast(activity,jsonObject.getString("message"));
                        mPresenter.getSDKCallBack().onPayResult(code);
                    }
                } catch (JSONException e) {
                    mPresenter.getSDKCallBack().onPayResult(10401);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                // Transport failures toast the raw error text and report 10404.
                UnionToast.showToast(activity,errorMsg);
                mPresenter.getSDKCallBack().onPayResult(10404);
            }
        });
    }
}
