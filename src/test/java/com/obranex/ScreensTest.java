/*
 * Exercises the screens the SDK shows. The privacy dialog's texts come from the backend's
 * getPrivacyAgreement reply, and agreeing is stored through PermissionsManager. A splash subclass
 * is checked for its colour, image and two-second timer. The fallback DefaultSDK's login and pay
 * dialog fragments are driven by clicking their buttons. Dialogs and fragments appear only after
 * asynchronous work, so each test polls for them with waitUntil before clicking views by resource
 * id. Results are read from the agreed counter, the recorded events, toasts or the backend's last
 * request.
 */
package com.obranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.cpsdk.R;
import com.dalrevex.cpsdk.VivoSDK;
import com.obranex.base.Constants;
import com.obranex.base.DefaultSDK;
import com.obranex.manager.DataManager;
import com.obranex.manager.PermissionsManager;
import com.obranex.modle.SYOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The privacy dialog, the splash, and the fallback channel's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends SdkTestSupport {
    /**
     * Counts how often the permissions listener fired; each showPermissionsDialog call that ends
     * in agreement adds one.
     */
    private int agreed;
    private final ObraNexSDK.PermissionsListener listener = () -> agreed++;

    private Dialog awaitDialog() {
        // The dialog is built only after the backend's texts arrive, and a dismissed dialog can
        // still be the latest one, so it must both exist and be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingToThePrivacyTextsIsRemembered() {
        sdk.showPermissionsDialog(activity, listener);
        Dialog dialog = awaitDialog();
        String pkg = activity.getPackageName();
        // The backend formats its templates with the package name it is sent, so these exact
        // strings show the package reached it.
        assertEquals("Privacy policy of " + pkg, ((TextView) dialog.findViewById(R.id.obranex_tv_privacy)).getText().toString());
        assertEquals("User agreement of " + pkg, ((TextView) dialog.findViewById(R.id.obranex_tv_protocol)).getText().toString());
        assertEquals(0, agreed);
        dialog.findViewById(R.id.obranex_btn_right).performClick();
        assertEquals(1, agreed);
        assertFalse(dialog.isShowing());

        // Once agreement is stored, the next call agrees at once without a dialog. With the
        // privacy host unreachable, agreed still reaches 2 without any waiting.
        Constants.PRIVACY_HOST = "http://127.0.0.1:1/";
        sdk.showPermissionsDialog(activity, listener);
        assertEquals(2, agreed);
    }

    @Test
    public void disagreeingFinishesTheGame() {
        sdk.showPermissionsDialog(activity, listener);
        awaitDialog().findViewById(R.id.obranex_btn_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, agreed);
        assertFalse(PermissionsManager.hasShowRule(activity));
    }

    @Test
    public void missingTextsAgreeAtOnce() {
        // An empty privacy template makes the backend send an empty privacy text. The SDK then
        // agrees at once without a dialog, yet still stores the agreement, as the check after
        // finally shows.
        backend.privacy = "";
        try {
            sdk.showPermissionsDialog(activity, listener);
            waitUntil(() -> agreed == 1);
        } finally {
            // Restored in finally because backend is static and shared by every test in the run.
            backend.privacy = "Privacy policy of %s";
        }
        assertTrue(PermissionsManager.hasShowRule(activity));

        // Clearing the stored agreement sends the next call back to the network. Its failure also
        // agrees, but unlike the empty-text case it stores nothing and shows no dialog.
        PermissionsManager.clearShowRule(activity);
        Constants.PRIVACY_HOST = "http://127.0.0.1:1/";
        sdk.showPermissionsDialog(activity, listener);
        waitUntil(() -> agreed == 2);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PermissionsManager.hasShowRule(activity));
    }

    /**
     * Records onSplashStop and supplies a colour the test can recognise on the splash layout's
     * background.
     */
    public static class GameSplash extends ObraNexSplashActivity {
        boolean stopped;

        @Override
        public void onSplashStop() {
            stopped = true;
        }

        @Override
        public int getBackgroundColor() {
            return Color.BLUE;
        }
    }

    @Test
    public void splashShowsItsImageForTwoSeconds() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // The first child of the content view is the layout the splash builds; its background
        // carries getBackgroundColor and its first child is the image.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLUE, ((ColorDrawable) layout.getBackground()).getColor());
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        // Idling 1900 ms and then 100 ms brackets the delay: the stop must not fire before the
        // full 2000 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.stopped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.stopped);
    }

    /**
     * Fragments are found by the tag the fallback adds them under; waiting covers the asynchronous
     * show.
     */
    private DialogFragment awaitFragment(String tag) {
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** The fallback channel, joined to the presenter and connector as init joins a channel. */
    private DefaultSDK fallback() {
        init();
        DefaultSDK fallback = DefaultSDK.getInstance();
        // init comes first so VivoSDK's presenter and connector exist before they are handed to
        // the fallback.
        fallback.init(VivoSDK.getInstance().iPresenter, VivoSDK.getInstance().iConnector);
        return fallback;
    }

    @Test
    public void fallbackLoginDialog() {
        DefaultSDK fallback = fallback();
        // The fallback reports channel id "1", while the vivo init sends "7".
        assertEquals("1", fallback.getChannelId());
        fallback.login(activity);
        Dialog dialog = awaitFragment("LoginFragment").getDialog();
        ((EditText) dialog.findViewById(R.id.obranex_et_login_account)).setText("ayla");
        // With only the account filled in, the login button toasts and keeps the dialog open
        // instead of sending a request.
        dialog.findViewById(R.id.obranex_btn_login).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.obranex_et_login_password)).setText("secret");
        dialog.findViewById(R.id.obranex_btn_login).performClick();
        awaitEvent("login 0");
        assertEquals("ayla", DataManager.getInstance().cp_uid);
        // The account becomes cp_uid, and the password reaches /api/c/login as a plain form field.
        assertEquals("secret", backend.lastRequest("/api/c/login").get("password"));

        fallback.logout(activity);
        // Logout empties cp_uid and reports code 0 before returning, so the last event can be read
        // without waiting.
        assertEquals("", DataManager.getInstance().cp_uid);
        assertEquals("logout 0", events.get(events.size() - 1));
    }

    @Test
    public void fallbackPayDialog() throws Exception {
        DefaultSDK fallback = fallback();
        login();
        SYOrderInfo order = order();
        tap();
        // A vivo pay runs first only to create a backend order. With vivo's result left at not
        // paid by the setup, the game hears 10400.
        sdk.pay(activity, order, role());
        awaitEvent("pay 10400");
        // cpOrderNo in vivo's pay info holds the backend's orderNo, the value the fallback pay
        // dialog must show.
        String orderNo = VivoUnionSDK.getLastPayInfo().fields.get("cpOrderNo");
        events.clear();

        fallback.pay(activity, order, role(), orderNo);
        Dialog dialog = awaitFragment("PayFragment").getDialog();
        // The order detail shows the goods name, the amount followed by 元, and the order number,
        // one per line.
        assertEquals("60 gems\n6.0元\n" + orderNo,
                ((TextView) dialog.findViewById(R.id.obranex_tv_order_detail)).getText().toString());
        dialog.findViewById(R.id.obranex_btn_center).performClick();
        // Confirming before the order is marked paid makes doPay answer 10007, and that code
        // reaches the game unchanged.
        awaitEvent("pay 10007");

        // markPaid only flips orders the backend has already created, so it must come after the
        // vivo pay above.
        backend.markPaid(orderNo);
        fallback.pay(activity, order, role(), orderNo);
        awaitFragment("PayFragment").getDialog().findViewById(R.id.obranex_btn_center).performClick();
        awaitEvent("pay 0");

        events.clear();
        fallback.pay(activity, order, role(), orderNo);
        // Closing from the title's right icon reports 10400, the same code a not-paid vivo pay
        // gives.
        awaitFragment("PayFragment").getDialog().findViewById(R.id.obranex_iv_title_right).performClick();
        assertEquals("pay 10400", events.get(0));
    }
}
