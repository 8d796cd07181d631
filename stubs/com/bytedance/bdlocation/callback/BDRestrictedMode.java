// Stand-in for the location SDK's restricted-mode provider the app hands in at init.
package com.bytedance.bdlocation.callback;

public interface BDRestrictedMode {
    int getRestrictedMode();
}
