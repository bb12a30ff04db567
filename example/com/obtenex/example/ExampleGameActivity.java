/*
 * Hosts the SDK in the example game. onCreate registers the game's callback and then starts the
 * SDK. Every other lifecycle, new-intent, activity-result and permission callback is passed on to
 * the same BBIApi instance, after the platform's own handling. The listener is public so a driver
 * can read what the SDK reported.
 */
package com.obtenex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtenex.lib.core.BBIApi;

/**
 * The example game: it does the host's part and no more. It hands the SDK its callback, starts it,
 * and forwards its own lifecycle.
 */
public class ExampleGameActivity extends Activity {
    /**
     * One listener per activity, registered once in onCreate; ExampleRun reads the recorded
     * results through this field.
     */
    public final GameListener listener = new GameListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In each of these methods super runs first, so the activity's own state is updated before
        // the SDK hears of the event.
        super.onCreate(savedInstanceState);
        // Added before init, so the callback is already in place when init reports its result.
        BBIApi.getInstance().addCallback(listener);
        BBIApi.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BBIApi.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BBIApi.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BBIApi.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BBIApi.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BBIApi.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BBIApi.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BBIApi.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BBIApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BBIApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
