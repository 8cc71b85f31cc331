/*
 * Drives the SDK's init, its call-order guards and its role report against the local backend from
 * SdkTestSupport. It checks what the game's callback hears, which toasts appear and which form
 * fields reach the backend. The shared setup runs before every test: it resets DataManager and
 * points UNION_HOST back at the backend, so a test that changes a host does not affect the next
 * one.
 */
package com.obranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obranex.base.Constants;
import com.obranex.manager.DataManager;
import com.obranex.modle.SYRoleInfo;
import com.obranex.utils.Utils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Init against the backend, and the role report. */
@RunWith(RobolectricTestRunner.class)
public class ConnectorTest extends SdkTestSupport {

    @Test
    public void initReportsSuccessAndSendsTheFirstRunOnce() {
        init();
        assertTrue(DataManager.getInstance().isInitSuccess);
        assertEquals("105000001", VivoUnionSDK.getAppId());
        Map<String, String> first = backend.lastRequest("/api/c/init");
        assertEquals("1", first.get("isFirst"));
        assertEquals("7", first.get("channelId"));
        assertEquals(Constants.UNIONSDK_VERSION, first.get("sdkVersion"));

        // Clearing events lets the test await the second init's own "init 0". Without it,
        // awaitEvent would return at once on the first one.
        events.clear();
        init();
        assertEquals("0", backend.lastRequest("/api/c/init").get("isFirst"));
    }

    @Test
    public void initFailuresReachTheGame() {
        sdk.init(activity, GAME_ID, "wrong-key");
        awaitEvent("init 10003");
        waitUntil(() -> "sign error".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!DataManager.getInstance().isInitSuccess);

        // Port 1 on loopback has nothing listening, so the request fails before any reply and the
        // game hears 10404.
        Constants.UNION_HOST = "http://127.0.0.1:1/";
        sdk.init(activity, GAME_ID, GAME_KEY);
        awaitEvent("init 10404");

        // api/time answers a bare number, a body that is not the expected JSON.
        Constants.UNION_HOST = backend.host() + "api/time?path=";
        // The backend reads only the URL path, so the SDK's api path lands in the query string and
        // the request is answered by the /api/time branch. For example, host + "api/time?path=" +
        // "api/c/init" still has the path /api/time.
        sdk.init(activity, GAME_ID, GAME_KEY);
        awaitEvent("init 10401");
    }

    @Test
    public void callsOutOfOrderOnlyToast() throws Exception {
        // With no callback set, init only toasts and never starts, so isInitSuccess stays false.
        sdk.setUnionNotifiers(null);
        sdk.init(activity, GAME_ID, GAME_KEY);
        assertEquals("请先设置回调监听", ShadowToast.getTextOfLatestToast());
        assertTrue(!DataManager.getInstance().isInitSuccess);

        sdk.setUnionNotifiers(callBack);
        // Waits out the double-click window so the login guard, not the double-click guard,
        // decides the outcome.
        tap();
        sdk.login(activity);
        assertEquals("请先初始化SDK", ShadowToast.getTextOfLatestToast());

        sdk.setGameRoleInfo(activity, new SYRoleInfo());
        assertEquals("请先登录SDK", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void roleReachesVivoAndTheBackendOnServerTime() throws Exception {
        init();
        login();
        // A difference of 3600 makes the SDK stamp the role report 3600 seconds behind the local
        // clock, which the time assertion below checks to within one second.
        DataManager.getInstance().mTimeDifference = 3600;
        SYRoleInfo role = role();
        role.setDataType(1);
        sdk.setGameRoleInfo(activity, role);

        assertEquals("r7", VivoUnionSDK.getLastRoleInfo().roleId);
        waitUntil(() -> backend.lastRequest("/api/c/role") != null);
        Map<String, String> sent = backend.lastRequest("/api/c/role");
        assertEquals(DataManager.getInstance().cp_uid, sent.get("uid"));
        assertEquals("r7", sent.get("roleId"));
        assertEquals("1", sent.get("isCreateRole"));
        assertEquals(GAME_ID, sent.get("appId"));
        assertTrue(Math.abs(Utils.getTimeStamp() - 3600 - Long.parseLong(sent.get("time"))) <= 1);
        // The expected sign is recomputed with Utils.sign over exactly the fields the backend
        // received, keyed by GAME_KEY.
        assertEquals(Utils.sign(sent, GAME_KEY, "UTF-8"), sent.get("sign"));
    }
}
