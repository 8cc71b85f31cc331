/*
 * Base for the Robolectric tests. Before each test it starts the local backend once per JVM,
 * points both SDK hosts at it, resets DataManager and VivoUnionSDK's login and pay switches,
 * installs a callback that turns every result into a string such as "login 0", and builds a fresh
 * activity. Tests then call init, login and tap in that order, because the SDK toasts on calls
 * made before init or login and drops a repeat inside its double-click window. waitUntil and
 * awaitEvent drive the main looper until an asynchronous result arrives.
 */
package com.obranex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obranex.api.IPresenter;
import com.obranex.base.Constants;
import com.obranex.manager.DataManager;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.modle.UserInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unionbackend.UnionBackend;

/**
 * The union backend stand-in on this machine, a game's callback that records what it hears, and
 * a wait that runs the main looper while the SDK's requests go out.
 */
public abstract class SdkTestSupport {
    protected static final String GAME_ID = "2001";
    protected static final String GAME_KEY = "test-game-key";
    /**
     * Static, so one server and its logins, orders and text templates serve every test class in
     * the run; a test that changes privacy must restore it.
     */
    protected static UnionBackend backend;

    /**
     * Holds results in callback order, such as "init 0" or "pay 10400"; tests clear it to await a
     * later repeat of the same string.
     */
    protected final List<String> events = new ArrayList<>();
    protected UserInfo lastUser;
    protected IPresenter sdk;
    protected Activity activity;

    protected final ObraNexSDK.SDKCallBack callBack = new ObraNexSDK.SDKCallBack() {
        @Override
        public void onInitResult(int code) {
            events.add("init " + code);
        }

        @Override
        public void onLoginResult(UserInfo userInfo) {
            lastUser = userInfo;
            events.add("login " + userInfo.getCode());
        }

        @Override
        public void onLogoutResult(int code) {
            events.add("logout " + code);
        }

        @Override
        public void onExit() {
            events.add("exit");
        }

        @Override
        public void onPayResult(int code) {
            events.add("pay " + code);
        }
    };

    @Before
    public void startGame() throws IOException {
        // Port 0 lets the system choose a free port; host() later reads the port that was chosen.
        if (backend == null) backend = new UnionBackend(0).addGame(GAME_ID, GAME_KEY).start();
        Constants.UNION_HOST = backend.host();
        Constants.PRIVACY_HOST = backend.host();
        // DataManager is a singleton that would carry init and login state from the previous test
        // unless destroyed here.
        DataManager.getInstance().destroy();
        VivoUnionSDK.setLoginCancelled(false);
        VivoUnionSDK.setPayResult(VivoUnionSDK.PAY_NOT_PAID);
        sdk = ObraNexSDK.getInstance();
        sdk.setUnionNotifiers(callBack);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static SYOrderInfo order() {
        SYOrderInfo order = new SYOrderInfo();
        order.setCpOrderNo("cp-" + System.nanoTime());
        order.setAmount(6.0);
        order.setGoodsId("gems60");
        order.setGoodsName("60 gems");
        return order;
    }

    protected static SYRoleInfo role() {
        SYRoleInfo role = new SYRoleInfo();
        role.setServerId("s1");
        role.setRoleId("r7");
        role.setRoleName("Ayla");
        role.setRoleLevel("12");
        return role;
    }

    protected void waitUntil(BooleanSupplier condition) {
        // Gives up after 500 rounds, at least ten seconds of real sleep, and fails with the events
        // heard so far.
        for (int i = 0; i < 500; i++) {
            // Idling runs the callbacks the SDK posts to the main looper; the real sleep below
            // gives its background requests time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out; the game heard " + events);
    }

    protected void awaitEvent(String event) {
        waitUntil(() -> events.contains(event));
    }

    /** Lets Utils' double-click window pass, as a player's next tap would. */
    protected static void tap() throws InterruptedException {
        Thread.sleep(600);
    }

    protected void init() {
        sdk.init(activity, GAME_ID, GAME_KEY);
        awaitEvent("init 0");
    }

    protected void login() throws InterruptedException {
        tap();
        sdk.login(activity);
        awaitEvent("login 0");
    }
}
