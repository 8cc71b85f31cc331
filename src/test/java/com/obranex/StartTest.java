/*
 * Checks the start-up wiring. The Application has already built SDKManager with the channel config
 * and VivoSDK as its channel, and the proxy hooks appear in the VivoSDK log tag. The MSA module is
 * instantiated by reflection only when the OBRANEX_MODULE_MSA meta-data names a class. Every
 * lifecycle call on the presenter is forwarded to the channel that SDKManager holds. SDKManager is
 * one shared manager, so each test restores what it changes in finally.
 */
package com.obranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalrevex.cpsdk.VivoSDK;
import com.obranex.base.BaseSDK;
import com.obranex.manager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The Application's start, the MSA module, and the lifecycle forwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTestSupport {

    @Test
    public void applicationStartsTheManagerAndTheProxyApplication() {
        SDKManager manager = SDKManager.getManager();
        // CP_APPID is the same app id ConnectorTest expects VivoUnionSDK to receive.
        assertEquals("105000001", manager.getSDKConfig().getString("CP_APPID"));
        assertSame(VivoSDK.getInstance(), manager.getBaseSDK());

        // Only the configuration change is triggered here; the attach and create hooks were logged
        // when the application was built before the test.
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        List<String> hooks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoSDK")) hooks.add(item.msg);
        // The list of logged hooks is the failure message, so a failure shows which ones ran.
        assertTrue(hooks.toString(), hooks.containsAll(List.of(
                "onProxyAttachBaseContext", "onProxyCreate", "onProxyConfigurationChanged")));
    }

    /**
     * Public and static, with a public no-argument constructor, so the manager can instantiate it
     * by name; created counts those instances.
     */
    public static class MsaModule {
        static int created;

        public MsaModule() {
            created++;
        }
    }

    @Test
    public void msaModuleStartsOnlyWhenTheMetaDataNamesIt() {
        SDKManager manager = SDKManager.getManager();
        // Reset because created is static and may already count instances from earlier runs in the
        // JVM.
        MsaModule.created = 0;
        manager.newInstanceProxy();
        assertEquals(0, MsaModule.created);

        // getMetaData hands back the Bundle the manager itself reads, so putting into it changes
        // what newInstanceProxy sees.
        Bundle metaData = manager.getMetaData();
        metaData.putString("OBRANEX_MODULE_MSA", MsaModule.class.getName());
        try {
            manager.newInstanceProxy();
            assertEquals(1, MsaModule.created);
            // A class name that does not exist must not throw out of newInstanceProxy; the test
            // passes only if this call returns.
            metaData.putString("OBRANEX_MODULE_MSA", "com.example.NoSuchModule");
            manager.newInstanceProxy();
        } finally {
            // Removed in finally so the module name cannot reach later tests that call
            // newInstanceProxy.
            metaData.remove("OBRANEX_MODULE_MSA");
        }
    }

    /** A channel that records which lifecycle calls reach it. */
    static class RecordingSDK extends BaseSDK {
        /**
         * Filled in the order the calls arrive, which the final assertion compares exactly.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onCreate(Activity a) { calls.add("onCreate"); }
        @Override public void onStart(Activity a) { calls.add("onStart"); }
        @Override public void onStop(Activity a) { calls.add("onStop"); }
        @Override public void onResume(Activity a) { calls.add("onResume"); }
        @Override public void onPause(Activity a) { calls.add("onPause"); }
        @Override public void onDestroy(Activity a) { calls.add("onDestroy"); }
        @Override public void onRestart(Activity a) { calls.add("onRestart"); }
        @Override public void onBackPressed(Activity a) { calls.add("onBackPressed"); }
        @Override public void onNewIntent(Activity a, Intent i) { calls.add("onNewIntent"); }
        @Override public void handleIntent(Activity a) { calls.add("handleIntent"); }
        @Override public void onActivityResult(Activity a, int r, int c, Intent d) { calls.add("onActivityResult"); }
        @Override public void onRequestPermissionsResult(Activity a, int r, String[] p, int[] g) { calls.add("onRequestPermissionsResult"); }
        @Override public void onSaveInstanceState(Activity a, Bundle b) { calls.add("onSaveInstanceState"); }
        @Override public void onConfigurationChanged(Activity a, Configuration c) { calls.add("onConfigurationChanged"); }
    }

    @Test
    public void lifecycleCallsReachTheChannel() throws Exception {
        // mBaseSDK is the field SDKManager forwards to. Replacing it through reflection routes the
        // presenter's calls to the recorder without touching VivoSDK.
        Field channel = SDKManager.class.getDeclaredField("mBaseSDK");
        channel.setAccessible(true);
        Object vivo = channel.get(SDKManager.getManager());
        RecordingSDK recorder = new RecordingSDK();
        channel.set(SDKManager.getManager(), recorder);
        try {
            sdk.onCreate(activity);
            sdk.onStart(activity);
            sdk.onResume(activity);
            sdk.onPause(activity);
            sdk.onStop(activity);
            sdk.onRestart(activity);
            sdk.onDestroy(activity);
            sdk.onBackPressed(activity);
            sdk.onNewIntent(activity, new Intent());
            sdk.handleIntent(activity);
            sdk.onActivityResult(activity, 1, Activity.RESULT_OK, null);
            sdk.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
            sdk.onSaveInstanceState(activity, new Bundle());
            sdk.onConfigurationChanged(activity, new Configuration());
        } finally {
            // VivoSDK is put back before asserting, so a failure cannot leave the recorder in the
            // shared manager.
            channel.set(SDKManager.getManager(), vivo);
        }
        // The exact list proves each presenter call reached the channel once, in order, with
        // nothing extra.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onBackPressed", "onNewIntent", "handleIntent", "onActivityResult", "onRequestPermissionsResult",
                "onSaveInstanceState", "onConfigurationChanged"), recorder.calls);
    }
}
