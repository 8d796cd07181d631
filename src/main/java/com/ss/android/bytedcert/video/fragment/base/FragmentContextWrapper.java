package com.ss.android.bytedcert.video.fragment.base;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/**
 * Context wrapper that keeps a reference to its owner fragment.
 */
public class FragmentContextWrapper extends ContextWrapper {
    /**
     * Owner fragment.
     */
    private Fragment fragment;

    /**
     * The wrapper holds the fragment for as long as the wrapper itself is held.
     */
    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }
}
