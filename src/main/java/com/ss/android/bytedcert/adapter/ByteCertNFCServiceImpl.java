// Stands in for the identity SDK's NFC ID-card reader service (a device SDK): it tells whether the
// device has NFC switched on; no card can be read here, so starting a read does nothing.
package com.ss.android.bytedcert.adapter;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;

import com.ss.android.bytedcert.callback.CertMarker;
import com.ss.android.bytedcert.callback.CertTagMarker;
import com.ss.android.bytedcert.config.FlowController;

public class ByteCertNFCServiceImpl implements FlowController {
    @Override
    public boolean canProceed(Context context, CertTagMarker certTagMarker) {
        // A null context gives false instead of throwing, and getDefaultAdapter returns null on
        // devices without NFC hardware.
        NfcAdapter adapter = context == null ? null : NfcAdapter.getDefaultAdapter(context);
        // Both conditions are needed, since NFC must be present and also switched on.
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void prepare(Activity activity) {
    }

    @Override
    public void release(Activity activity) {
    }

    @Override
    public void start(Activity activity, String flowDesc, CertMarker flowDetectType) {
    }
}
