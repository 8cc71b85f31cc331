/*
 * Runs the vivo channel on top of the shared setup. Login yields the backend's derived uid, token
 * and game URL. Pay first creates a backend order, then hands vivo the signed pay info and maps
 * vivo's result to the game's code. The signature helper is checked on its own, and pay, logout
 * and exit are checked for their guards and cleanup. VivoUnionSDK switches set before each call
 * decide whether login is cancelled and what pay returns.
 */
package com.obranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dalrevex.cpsdk.VivoSignUtils;
import com.obranex.base.Constants;
import com.obranex.manager.DataManager;
import com.obranex.modle.SYOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Login, pay, logout and exit through the vivo channel. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest extends SdkTestSupport {

    @Test
    public void loginReportsTheBackendUser() throws Exception {
        init();
        login();
        // cp_uid is the uid the vivo login gives the SDK, not the backend's uid.
        assertEquals("vo105000001", DataManager.getInstance().cp_uid);
        assertTrue(lastUser.getUid().startsWith("u"));
        // The token is a full MD5 hex digest, 32 characters long.
        assertEquals(32, lastUser.getToken().length());
        assertEquals(backend.host() + "game/" + GAME_ID + "?uid=" + lastUser.getUid(), lastUser.getGameUrl());
    }

    @Test
    public void cancelledAndRepeatedLogins() throws Exception {
        init();
        VivoUnionSDK.setLoginCancelled(true);
        tap();
        sdk.login(activity);
        awaitEvent("login 10400");

        VivoUnionSDK.setLoginCancelled(false);
        tap();
        sdk.login(activity);
        // The second login falls inside the first one's double-click window and is dropped, so
        // only one "login 0" is heard. The tap afterwards waits out any late duplicate before the
        // exact event list is compared.
        sdk.login(activity);
        awaitEvent("login 0");
        tap();
        assertEquals(List.of("init 0", "login 10400", "login 0"), events);
    }

    @Test
    public void payHandsVivoTheBackendOrderAndReportsItsResult() throws Exception {
        init();
        login();
        tap();
        sdk.pay(activity, order(), role());
        awaitEvent("pay 10400");
        Map<String, String> payInfo = VivoUnionSDK.getLastPayInfo().fields;
        assertTrue(payInfo.get("cpOrderNo").startsWith("SY"));
        // orderAmount is the amount times 100 as an integer string. 6.0 gives "600", and 19.99
        // below must give "1999", although 19.99 * 100 in double arithmetic is 1998.9999999999998.
        assertEquals("600", payInfo.get("orderAmount"));
        assertEquals("105000001", payInfo.get("appId"));
        assertEquals(backend.host() + "api/m/callback/7/" + GAME_ID, payInfo.get("notifyUrl"));
        assertEquals(32, payInfo.get("vivoSignature").length());

        // A vivo result of -100 reaches the game as -1 and a result of 0 as 0, while the setup's
        // not-paid result gives 10400.
        VivoUnionSDK.setPayResult(-100);
        tap();
        SYOrderInfo priced = order();
        priced.setAmount(19.99);
        sdk.pay(activity, priced, role());
        awaitEvent("pay -1");
        assertEquals("1999", VivoUnionSDK.getLastPayInfo().fields.get("orderAmount"));

        VivoUnionSDK.setPayResult(0);
        tap();
        sdk.pay(activity, order(), role());
        awaitEvent("pay 0");
    }

    @Test
    public void vivoSignatureCoversTheNonEmptyEntries() {
        // The value of c is empty, so removing it must leave the signature unchanged, while
        // changing a value or the key must change it.
        Map<String, String> map = new HashMap<>(Map.of("b", "2", "a", "1", "c", ""));
        String sign = VivoSignUtils.getVivoSign(map, "k");
        map.remove("c");
        assertEquals(sign, VivoSignUtils.getVivoSign(map, "k"));
        map.put("a", "3");
        assertTrue(!sign.equals(VivoSignUtils.getVivoSign(map, "k")));
        assertTrue(!sign.equals(VivoSignUtils.getVivoSign(Map.of("b", "2", "a", "1"), "other")));
    }

    @Test
    public void payFailuresReachTheGame() throws Exception {
        init();
        tap();
        sdk.pay(activity, order(), role());
        assertEquals("请先登录SDK", ShadowToast.getTextOfLatestToast());

        // The backend never logged in this uid, so its order request fails with 10005 and the SDK
        // toasts the backend's message.
        DataManager.getInstance().cp_uid = "stranger";
        tap();
        sdk.pay(activity, order(), role());
        awaitEvent("pay 10005");
        assertEquals("user not logged in", ShadowToast.getTextOfLatestToast());

        // The host is unreachable, so the order request fails and the game hears 10404.
        Constants.UNION_HOST = "http://127.0.0.1:1/";
        tap();
        sdk.pay(activity, order(), role());
        awaitEvent("pay 10404");
    }

    @Test
    public void vivoLogoutClearsTheUserAndExitDestroysTheData() throws Exception {
        tap();
        sdk.logout(activity);
        assertEquals("请先登录SDK", ShadowToast.getTextOfLatestToast());

        init();
        login();
        // accountLogout comes from the vivo side, not from the game. The SDK still clears cp_uid
        // and mUserInfo and reports logout 0.
        VivoUnionSDK.accountLogout();
        assertEquals("", DataManager.getInstance().cp_uid);
        assertEquals(null, DataManager.getInstance().mUserInfo);
        assertEquals("logout 0", events.get(events.size() - 1));

        DataManager data = DataManager.getInstance();
        assertTrue(sdk.isHaveExitDialog());
        sdk.exit(activity);
        assertEquals("exit", events.get(events.size() - 1));
        // exit destroys DataManager, so getInstance afterwards builds a new one.
        assertNotSame(data, DataManager.getInstance());
    }
}
