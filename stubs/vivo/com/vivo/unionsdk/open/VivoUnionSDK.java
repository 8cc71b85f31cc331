/*
 * Stand-in for vivo's union SDK (a sign-in and billing service, served by no registry here):
 * only what VivoSDK calls, plus the calls a test makes in the player's place. See stubs/ in the
 * README.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class VivoUnionSDK {
    /** The player leaves vivo's pay screen unpaid, unless a test's own call says otherwise. */
    public static final int PAY_NOT_PAID = -1;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static boolean loginCancelled;
    private static int payResult = PAY_NOT_PAID;
    private static VivoRoleInfo lastRoleInfo;
    private static VivoPayInfo lastPayInfo;

    public static void initSdk(Context context, String cpAppId, boolean debug, VivoConfigInfo configInfo) {
        appId = cpAppId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The account is the app id's own: openId from the app id, a new token each login. */
    public static void login(Activity activity) {
        if (loginCancelled) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            String openId = "vo" + appId;
            // The stub calls the account callback at once, inside login itself; vivo's real SDK
            // reports the account only after the player finishes its sign-in screen.
            accountCallback.onVivoAccountLogin("player_" + openId, openId, UUID.randomUUID().toString());
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        // The stub shows no pay screen: it reports the preset result straight away, with a
        // transaction number it makes up from the order number.
        callback.onVivoPayResult(payResult, new OrderResultInfo("vt" + payInfo.fields.get("cpOrderNo")));
    }

    /** The player confirms the exit. */
    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    // What a test does in the player's place, and what it reads back.

    public static void setLoginCancelled(boolean cancelled) {
        loginCancelled = cancelled;
    }

    public static void setPayResult(int result) {
        payResult = result;
    }

    /** The player logs out in vivo's own screens. */
    public static void accountLogout() {
        accountCallback.onVivoAccountLogout(0);
    }

    public static String getAppId() {
        return appId;
    }

    public static VivoRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public static VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }
}
