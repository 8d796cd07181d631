// Stands in for the device registration SDK's entry (com.ss.android.deviceregister): the device id
// is the server device id AppLog holds; listeners are kept and told by notifyDeviceIdChanged when
// the registration (com.bytedance.applog.AppLog) gives the id.
package com.ss.android.deviceregister;

import com.ss.android.common.applog.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegisterManager {
    public interface OnDeviceConfigUpdateListener {
        void onDeviceRegistrationInfoChanged(String oldDeviceId, String newDeviceId);
        void onRemoteConfigUpdate(boolean changed, boolean updatedRemotely);
        void onDidLoadLocally(boolean success);
    }

    private static final List<OnDeviceConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static String getDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static void notifyDeviceIdChanged(String oldDeviceId, String newDeviceId) {
        for (OnDeviceConfigUpdateListener l : listeners) l.onDeviceRegistrationInfoChanged(oldDeviceId, newDeviceId);
    }
}
