/*
 * Decides whether the user must accept the privacy policy and user agreement before the SDK goes
 * on, and remembers acceptance in a private SharedPreferences flag. On first use it fetches the
 * two texts from a server, keyed by the app's package name. A failed request or an unreadable
 * reply lets the game go on without saving the flag, an empty text saves the flag and goes on, and
 * two non-empty texts open a dialog. The listener and context passed in are kept on the singleton
 * for the asynchronous reply and the dialog.
 */
package com.obranex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obranex.ObraNexSDK;
import com.obranex.base.Constants;
import com.obranex.base.UnionAppInfo;
import com.obranex.network.RequestCallBack;
import com.obranex.network.UrlHttpUtil;
import com.obranex.ui.dialog.PermissionsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionsManager {

    private static PermissionsManager mInstance;
    private static final String TAG_PERMISSION = "TAG_PERMISSION";
    public static final String KEY_PERMISSION_STATE = "obranex_sp_permission_state";
    public ObraNexSDK.PermissionsListener mPermissionsListener;
    public String mPrivacy = "";
    public String mAgreement = "";
    private Context mContext;

    public static PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * The context must be an Activity, since it is cast and stored as the main activity. Once the
     * flag is set, agree() is called at once and no network request is made.
     */
    public void showPermissionDialog(Context context, ObraNexSDK.PermissionsListener permissionsListener) {
        UnionAppInfo.get().mainActivity = (Activity) context;
        mContext = context;
        mPermissionsListener = permissionsListener;
        if (hasShowRule(context)) {
            mPermissionsListener.agree();
            return;
        }
        // If the package lookup fails, the query is sent with an empty package value.
        String lPackageName = "";
        PackageManager pkManager = context.getPackageManager();
        try {
            PackageInfo pkInfo = pkManager.getPackageInfo(context.getPackageName(), 0);
            if (pkInfo != null) {
                lPackageName = pkInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lUrl = String.format(Constants.PRIVACY_HOST + "apiH5/getPrivacyAgreement?package=%s", lPackageName);
        Log.d(Constants.TAG, "lUrl = " + lUrl);
        UrlHttpUtil.get(lUrl, new RequestCallBack.CallBackString() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.d(Constants.TAG, "onFailure code = " + errorNo + "; errorMessage = " + strMsg);
                // A failed request does not save the flag, so the fetch is tried again on the next
                // call.
                mPermissionsListener.agree();
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // getJSONObject and getString throw JSONException when a key is missing, which
                    // lands in the catch and is treated as agreement.
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                    mPrivacy = jsonObject.getString("privacy");
                    mAgreement = jsonObject.getString("agreement");
                    if (mPrivacy.equals("") || mAgreement.equals("")) {
                        mPermissionsListener.agree();
                        putShowRule(mContext);
                    } else {
                        showDialog();
                    }
                } catch (JSONException e) {
                    Log.e(Constants.TAG, e.getMessage());
                    mPermissionsListener.agree();
                }
            }
        });
    }

    public void showDialog() {
        PermissionsDialog permissionsDialog = new PermissionsDialog(mContext);
        // Not cancelable, so back presses and outside taps cannot close it; the user has to choose
        // inside the dialog.
        permissionsDialog.setCancelable(false);
        permissionsDialog.show();
    }


    public static boolean hasShowRule(Context context) {
        // The preferences file and the boolean key share one name, and a missing entry reads as
        // false.
        return context.getSharedPreferences(KEY_PERMISSION_STATE, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERMISSION_STATE, false);
    }


    public static void putShowRule(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_PERMISSION_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_PERMISSION_STATE, true);
        editor.commit();
    }

    public static void clearShowRule(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_PERMISSION_STATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_PERMISSION_STATE, false);
        editor.commit();
    }

}
