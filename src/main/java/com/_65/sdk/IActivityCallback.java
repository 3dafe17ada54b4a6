/*
 * Lifecycle hooks a channel plug-in receives, each given the game's Activity along with the
 * event's own arguments; _65SDK holds one such callback, set through setActivityCallback.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's activity lifecycle, as a channel plug-in receives it.
 */
public interface IActivityCallback {
    void onCreate(Bundle bundle, Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent intent, Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration newConfig, Activity activity);
}
