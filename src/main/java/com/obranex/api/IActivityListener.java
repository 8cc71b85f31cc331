/*
 * Lists the Activity events a game must forward, each taking the Activity it came from. IPresenter
 * extends this interface, so the game's presenter receives them. ExampleGameActivity forwards six
 * of them, calling the SDK after super while starting and before super while stopping.
 */
package com.obranex.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's Activity lifecycle calls, forwarded to the channel SDK.
 */
public interface IActivityListener {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onBackPressed(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void handleIntent(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    void onSaveInstanceState(Activity activity, Bundle outState);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
