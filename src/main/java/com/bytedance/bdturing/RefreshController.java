/*
 * Process-wide singleton that weakly remembers the latest VerifyDialog and its creation time, and
 * replays a refresh into it when one is pending. markRefreshPending sets the flag; a later
 * tryRefresh whose type matches the dialog's request consumes the flag, sends a refresh bridge
 * call and shows the dialog again.
 */
package com.bytedance.bdturing;

import com.bytedance.bdturing.bridge.JsBridgeMessage;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RefreshController {
    /**
     * Weak, so this holder never keeps the dialog alive; once the dialog is collected, tryRefresh
     * returns false.
     */
    private WeakReference<VerifyDialog> dialogRef;
    private long createTime;
    private long refreshTime;

    private boolean refreshPending = false;

    private static class InstanceHolder {
        private static RefreshController instance = new RefreshController();
    }

    public static RefreshController getInstance() {
        return InstanceHolder.instance;
    }

    private RefreshController() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setDialog(VerifyDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
        // Each new dialog resets the creation time but leaves any pending flag as it was.
        createTime = System.currentTimeMillis();
    }

    public void markRefreshPending() {
        refreshPending = true;
    }

    public boolean tryRefresh(int type) {
        if (dialogRef == null) {
            return false;
        }

        VerifyDialog dialog = dialogRef.get();
        // All three checks must pass; otherwise the flag stays set for a later call with a
        // matching type.
        if (refreshPending && dialog != null && type == dialog.getRequest().getType()) {
            refreshPending = false;
            refreshTime = System.currentTimeMillis();
            dialog.callJsCode(JsBridgeMessage.create(
                    1,
                            "bytedcert.refreshVerifyView",
                            "call",
                            new JSONObject(),
                            "bytedcert.refreshVerifyView"
                    )
            );
            dialog.show();
            return true;
        }

        return false;
    }
}
