// Stand-in for the account SDK's group one-key auth screen (absent here): it would take the login
// another app of the group shares, through the passport service. None is reachable here, so the
// screen shows its loading, ends it and closes without a login.
package com.ss.android.account.group_onekey;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseAccountGroupAuthActivity extends Activity {
    public abstract void showAuthLoading();

    public abstract void hideAuthLoading();

    public abstract boolean isAccountChanging();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAuthLoading();
        hideAuthLoading();
        finish();
    }
}
