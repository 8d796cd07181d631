package com.ss.android.bytedcert.video.fragment.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class RootFragment extends Fragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The cache of context wrapper, in order to avoid creating
     * the same instance.
     */
    private FragmentContextWrapper contextWrapper;

    /**
     * Wraps the attached context together with this fragment, recreating
     * the wrapper only when the base context changes.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 12209).isSupported) {
            return;
        }
        super.onAttach(context);
        // Keeps the existing wrapper when the fragment is attached again to the same context, and
        // replaces it when the context differs.
        if (null == contextWrapper || contextWrapper.getBaseContext() != context) {
            contextWrapper = new FragmentContextWrapper(context, this);
        }
    }
}
