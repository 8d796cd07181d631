/*
 * setStatusBarColor is empty here and is called right after AmeActivity.onCreate returns, so an
 * override runs after the parent's setup.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ss.android.ugc.aweme.base.AmeActivity;

/**
 * AmeActivity that lets subclasses set the status bar colour once the activity is created.
 */
public abstract class AmeSSActivity extends AmeActivity {

    /**
     * Receives activity results that no listener registered for their request code.
     */
    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on every creation, including re-creation after a configuration change, so the
        // colour is applied again each time.
        setStatusBarColor();
    }

    protected void setStatusBarColor() {
    }
}
