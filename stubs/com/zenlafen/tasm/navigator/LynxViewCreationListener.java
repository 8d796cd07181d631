// Stands in for the Lynx engine's navigator listener: told when a view it asked for is ready, or
// that creating it failed.
package com.zenlafen.tasm.navigator;

import android.view.View;

public interface LynxViewCreationListener {
    void onReady(View view);

    void onFailed();
}
