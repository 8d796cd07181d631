/*
 * Callbacks that ComponentFragment calls, one per fragment lifecycle event, each receiving the
 * same Bundle or Configuration the fragment got.
 */
package com.ss.android.ugc.common.component.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentComponent {
    void create(Bundle savedInstanceState);
    /**
     * Receives the host fragment before the fragment's own super.onAttach runs.
     */
    void attach(Activity activity, Fragment fragment);
    void configurationChanged(Configuration configuration);
    void viewStateRestored(Bundle savedInstanceState);
    void saveInstanceState(Bundle savedInstanceState);
    void start();
    void resume();
    void pause();
    void stop();

    void destroy();

    void detach();
}
