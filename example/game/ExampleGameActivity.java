/*
 * Plays one full session against the SDK presenter. The lifecycle overrides forward each Activity
 * event to the shared IPresenter, and onSplashStop registers the callbacks and then shows the
 * privacy dialog. Each step starts from the previous callback: agree leads to init, init code 0 to
 * login, and login code 0 to the role report and a delayed pay. Any pay result leads to the exit
 * path, which ends in finish.
 */
package game;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.obranex.ObraNexSDK;
import com.obranex.ObraNexSplashActivity;
import com.obranex.api.IPresenter;
import com.obranex.modle.SYOrderInfo;
import com.obranex.modle.SYRoleInfo;
import com.obranex.modle.UserInfo;

/**
 * A game of the example's own. After its splash it asks for the privacy consent, then inits,
 * logs in, reports its role, buys a pack of gems and exits, printing each SDK callback.
 */
public class ExampleGameActivity extends ObraNexSplashActivity {
    /**
     * RunExample registers this same id and key pair with its backend.
     */
    public static final String GAME_ID = "1001";
    public static final String GAME_KEY = "example-game-key";

    private IPresenter sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, so the field is already set if the superclass reaches
        // onSplashStop from there.
        sdk = ObraNexSDK.getInstance();
        super.onCreate(savedInstanceState);
        // The SDK is called after super while the activity comes up (create, start, resume) and
        // before super while it goes down (pause, stop, destroy), so it only sees a started
        // activity that is not yet torn down.
        sdk.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public int getBackgroundColor() {
        return Color.rgb(0x1A, 0x23, 0x7E);
    }

    @Override
    public void onSplashStop() {
        // The callbacks are registered before the privacy dialog, so they are in place before
        // agree can start init.
        sdk.setUnionNotifiers(new ObraNexSDK.SDKCallBack() {
            @Override
            public void onInitResult(int code) {
                System.out.println("game: onInitResult " + code);
                // A non-zero init code is only printed; nothing further happens and the activity
                // stays open.
                if (code == 0) sdk.login(ExampleGameActivity.this);
            }

            @Override
            public void onLoginResult(UserInfo userInfo) {
                System.out.println("game: onLoginResult code=" + userInfo.getCode() + " uid=" + userInfo.getUid()
                        + " token=" + userInfo.getToken() + " gameUrl=" + userInfo.getGameUrl());
                // A failed login ends the flow here, with no role report and no pay.
                if (userInfo.getCode() != 0) return;
                sdk.setGameRoleInfo(ExampleGameActivity.this, role());
                // The player taps "buy" a moment later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SYOrderInfo order = new SYOrderInfo();
                        // The millisecond time keeps order numbers distinct between runs; two
                        // orders made in the same millisecond would share one.
                        order.setCpOrderNo("game-order-" + System.currentTimeMillis());
                        order.setAmount(6.0);
                        order.setGoodsId("gems60");
                        order.setGoodsName("60 gems");
                        // role() builds a fresh SYRoleInfo, so the pay carries the same values as
                        // the earlier report but not the same object.
                        sdk.pay(ExampleGameActivity.this, order, role());
                    }
                }, 1000);
            }

            @Override
            public void onPayResult(int code) {
                System.out.println("game: onPayResult " + code);
                // Any code, including the 10400 that PayFragment sends on close, ends the session.
                // It goes through the SDK's exit dialog when there is one, whose onExit then
                // finishes, or else finishes directly.
                if (sdk.isHaveExitDialog()) sdk.exit(ExampleGameActivity.this);
                else finish();
            }

            @Override
            public void onLogoutResult(int code) {
                System.out.println("game: onLogoutResult " + code);
            }

            @Override
            public void onExit() {
                System.out.println("game: onExit");
                finish();
            }
        });
        sdk.showPermissionsDialog(this, new ObraNexSDK.PermissionsListener() {
            @Override
            public void agree() {
                System.out.println("game: privacy agreed");
                sdk.init(ExampleGameActivity.this, GAME_ID, GAME_KEY);
            }
        });
    }

    /**
     * Builds a new role on each call with dataType 1; roleCreateTime and combatPower stay null.
     */
    private static SYRoleInfo role() {
        SYRoleInfo role = new SYRoleInfo();
        role.setDataType(1);
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r100");
        role.setRoleName("Ayla");
        role.setRoleLevel("12");
        role.setVipLevel("2");
        role.setBalance("30");
        role.setPartyName("Dawn");
        return role;
    }
}
