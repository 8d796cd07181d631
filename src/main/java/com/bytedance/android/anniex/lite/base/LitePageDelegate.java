/*
 * Lifecycle contract for a lite page. The page is prepared, flagged as preloaded or visible, and
 * bound to a parent View and container with a SessionModel, and it can be asked to resolve a
 * DialogHost.DialogAdapter. It also receives activity results and dialog or fragment creation
 * callbacks with their Bundle. It registers and unregisters ContextProviderFactory instances and
 * turns a Uri into a list of parameters.
 */
package com.bytedance.android.anniex.lite.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.android.anniex.base.listener.DialogHost;
import com.bytedance.android.anniex.lite.session.SessionModel;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;

import java.util.List;

import kotlin.Metadata;

/**
 * Lite 生命周期接口层
 * */
@Metadata
public interface LitePageDelegate {
    void prepare();

    void setPreloaded(boolean preload);

    void setVisible(boolean visible);

    void bindView(View parent, AnniexContainer container, SessionModel sessionModel);

    DialogHost.DialogAdapter resolveView(View parent, AnniexContainer container);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDialogCreated(DialogFragment dialogFragment, Bundle bundle);

    void onFragmentCreated(Fragment fragment, Bundle bundle);

    void registerContextProvider(ContextProviderFactory providerFactory);

    void unregisterContextProvider(ContextProviderFactory providerFactory);

    List<Object> resolveUriParams(Uri uri);
}
