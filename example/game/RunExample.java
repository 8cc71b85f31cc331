/*
 * Drives the example game end to end in one JUnit test. It starts a UnionBackend, points both SDK
 * hosts at it and builds the activity. A polling loop then advances the main looper, taps agree on
 * any showing dialog, and stops once the game is finishing. The backend is stopped in finally,
 * even when the assertion fails.
 */
package game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dalrevex.cpsdk.R;
import com.obranex.base.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unionbackend.UnionBackend;

/**
 * Runs the example game under Robolectric, the host here, against the union backend stand-in.
 * The player's one tap is "agree" on the privacy dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void play() throws Exception {
        UnionBackend backend = new UnionBackend(0).addGame(ExampleGameActivity.GAME_ID, ExampleGameActivity.GAME_KEY).start();
        Constants.UNION_HOST = backend.host();
        Constants.PRIVACY_HOST = backend.host();
        try {
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            // At most 150 rounds. Each one idles the paused main looper for 100 ms and also sleeps
            // 100 ms of real time, so the HTTP threads can post their answers back.
            for (int i = 0; i < 150 && !game.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("player: agrees to the privacy texts");
                    dialog.findViewById(R.id.obranex_btn_right).performClick();
                }
                Thread.sleep(100);
            }
            assertTrue("the game reached its exit", game.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
