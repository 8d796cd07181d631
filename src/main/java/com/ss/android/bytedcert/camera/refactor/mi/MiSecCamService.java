/*
 * Keeps one process-wide connection to a secure-camera service and turns its frame callbacks into
 * OpenCallback results and frames. init binds on a background thread, and the ServiceConnection
 * stores the typed binder in miSecCam and updates status. open waits briefly for that binder,
 * registers a MiSecCamCallback with attachListener and reports the first frame as success.
 * closeCamera releases the camera on a pool thread and unbind drops the connection. status,
 * miSecCam and cameraOpened are shared by the calling thread, pool threads and service callbacks,
 * and init must come before open for any binder to exist.
 */
package com.ss.android.bytedcert.camera.refactor.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.CertLogger;

public class MiSecCamService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * NONE before init and after a failed open or unbind; init sets CONNECTING, the connection
     * callbacks set CONNECTED or DISCONNECTED, and a failed bind sets DISCONNECTED.
     */
    public static enum Status {
        NONE, CONNECTING, CONNECTED, DISCONNECTED;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static interface OpenCallback {
        void onResult(boolean success);

        void onFrame(byte[] frame);
    }

    private MiSecCamBinder miSecCam = null;
    private Context context;
    private ServiceConnection connection = null;
    private Status status = Status.NONE;
    /**
     * Set by the first frame after open so onResult(true) fires once; cleared only when a release
     * in closeCamera returns normally.
     */
    private boolean cameraOpened = false;

    private MiSecCamService() {
    }

    /**
     * The holder class is initialised on first access, so class loading creates the single
     * instance lazily and thread-safely.
     */
    public static MiSecCamService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11154).isSupported) {
            return;
        }
        // On other manufacturers nothing is bound and status is unchanged, so a later open finds
        // no binder and reports failure.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            status = Status.CONNECTING;
            // Keeping the application context rather than the caller's stops the singleton from
            // holding a shorter-lived context.
            this.context = context.getApplicationContext();

            // Binding runs on a pool thread, so init returns while status is still CONNECTING.
            ThreadPlus.submitRunnable(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11148).isSupported) {
                        return;
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction("com.xiaomi.trustservice.secmedia.MiSecCamService");
                        intent.setPackage("com.xiaomi.trustservice");
                        connection = new ServiceConnection() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onServiceConnected(ComponentName name, IBinder service) {
                                if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false,
                                        11146).isSupported) {
                                    return;
                                }
                                CertLogger.error("MiSecCameraService",
                                        "onServiceConnected:" + service);
                                miSecCam = MiSecCamBinder.Stub.asInterface(service);
                                status = Status.CONNECTED;
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                                if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false,
                                        11147).isSupported) {
                                    return;
                                }
                                CertLogger.info("MiSecCameraService",
                                        "onServiceDisconnected:" + name);
                                miSecCam = null;
                                status = Status.DISCONNECTED;
                            }
                        };
                        // The connection is stored before binding so unbind can pass the same
                        // object; BIND_AUTO_CREATE starts the service if it is not running.
                        MiSecCamService.this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    } catch (Throwable t) {
                        // Any failure while building the intent or binding marks the service
                        // DISCONNECTED, which also ends open's wait early.
                        status = Status.DISCONNECTED;
                    }
                }
            });
        }
    }

    public void open(final OpenCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11153).isSupported) {
            return;
        }
        // Waits at most 20 × 50 ms = 1 s while status is CONNECTING; once status changes the
        // remaining iterations skip the sleep, and an interrupt is swallowed without ending the
        // loop.
        for (int i = 0; i < 20; ++i) {
            if (status == Status.CONNECTING) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }
        // The binder, not the status, decides: without one, status returns to NONE and the caller
        // gets onResult(false).
        if (miSecCam == null) {
            status = Status.NONE;
            CertLogger.warn("MiSecCameraService", "openMiSecCam: service not connected");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        try {
            CertLogger.error("MiSecCameraService", "try to openMiSecCam");
            // Success is not reported from this call; onResult(true) comes from the first onData
            // frame, so an attach that delivers no frames produces no result.
            int ret = miSecCam.attachListener(new MiSecCamCallback.Stub() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onData(byte[] data) throws RemoteException {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11149).isSupported) {
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    if (!cameraOpened) {
                        cameraOpened = true;
                        callback.onResult(true);
                        CertLogger.error("MiSecCameraService", "openMiSecCam success");
                    }
                    callback.onFrame(data);
                }
            });
            // A result of 0 calls open again with the same callback and so registers a new
            // listener; 34 is only logged; any other value resets status and reports failure.
            if (ret == 0) {
                CertLogger.error("MiSecCameraService", "openMiSecCam: connect timeout, reopen");
                open(callback);
            } else if (ret == 34) {
                CertLogger.error("MiSecCameraService", "openMiSecCam: manual close, ignore");
            } else {
                status = Status.NONE;
                CertLogger.warn("MiSecCameraService", "openMiSecCam: open failed, result: " + ret);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } catch (Exception e) {
            // A RemoteException or other failure from attachListener ends the same way as a
            // failing result code.
            status = Status.NONE;
            CertLogger.error("MiSecCameraService", "openMiSecCam", e);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    public void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11156).isSupported) {
            return;
        }
        if (miSecCam == null) {
            return;
        }
        // The binder is captured now so the background release still reaches it if unbind clears
        // miSecCam before the task runs.
        final MiSecCamBinder cam = miSecCam;
        ThreadPlus.submitRunnable(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11150).isSupported) {
                    return;
                }
                try {
                    cam.release();
                    // Reset only after release returns normally, so the next open's first frame
                    // reports success again.
                    cameraOpened = false;
                } catch (Exception e) {
                    CertLogger.error("MiSecCameraService", "closeMiSecCam", e);
                }
            }
        });
    }

    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11155).isSupported) {
            return;
        }
        // Unbinding needs both the connection and the context; if either is missing the fields are
        // left alone, but status still returns to NONE.
        if (connection != null && context != null) {
            context.unbindService(connection);
            connection = null;
            miSecCam = null;
            context = null;
        }
        status = Status.NONE;
    }

    public Status getStatus() {
        return status;
    }

    private static final class InstanceHolder {
        static final MiSecCamService INSTANCE = new MiSecCamService();
    }
}
