// Stands in for the UI kit's AbsActivity: the AppCompat base activity that knows whether it is in
// the foreground.
package com.bytedance.ies.uikit.base;

import androidx.appcompat.app.AppCompatActivity;

public class AbsActivity extends AppCompatActivity {
    private boolean active;

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    public boolean isActive() {
        return active;
    }
}
