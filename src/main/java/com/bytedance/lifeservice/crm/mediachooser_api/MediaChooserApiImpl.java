/*
 * Implements MediaChooserApi as a singleton that forwards each setting to one MediaChooser held in
 * a static field. initChooser, reached through MediaChooserApiProvider.getChooser, must run first
 * because it builds the chooser through MediaNavigator. Until then every setter and setRequestCode
 * just returns without effect. Callers chain the setters and finish with setRequestCode, which
 * starts the chooser with that code. Every method first lets the hotfix proxy supply its result.
 */
package com.bytedance.lifeservice.crm.mediachooser_api;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.MediaChooser;
import com.bytedance.lifeservice.crm.mediachooser.MediaNavigator;
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;

import kotlin.Metadata;

@Metadata
public final class MediaChooserApiImpl implements MediaChooserApi {
    // Hook used by the hotfix framework to redirect method calls
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MediaChooserApiImpl INSTANCE = new MediaChooserApiImpl();
    /**
     * Shared by all users of INSTANCE and replaced on each initChooser call. After getChooser(a1,
     * t) then getChooser(a2, t), the first caller's setters act on the chooser built for a2.
     */
    private static MediaChooser mediaChooser;

    private MediaChooserApiImpl() {
    }

    @Override
    public MediaChooserApi setActivityCallback(boolean showCamera, MediaChooserApi.ActivityResultCallback callback) {
        // Booleans go to the proxy as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(showCamera ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 6245);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        MediaChooser chooser = mediaChooser;
        if (chooser != null) {
            // The caller's callback is wrapped so the chooser sees an ActivityResultListener. A
            // null callback is still wrapped, and the adapter then ignores launches and reports
            // results as unhandled.
            chooser.setResultCallback(showCamera, new ChooserCallbackAdapter(callback));
        }
        return this;
    }

    @Override
    public MediaChooserApi setConfig(ImageChooserConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 6260);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        MediaChooser chooser = mediaChooser;
        if (chooser != null) {
            chooser.setConfig(config);
        }
        return this;
    }

    @Override
    public MediaChooserApi setShowVideo(boolean isCamera) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isCamera ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6247);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        MediaChooser chooser = mediaChooser;
        if (chooser != null) {
            chooser.setClickCallbackDirectly(isCamera);
        }
        return this;
    }

    @Override
    public MediaChooserApi setMultiSelect(boolean isMulti) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isMulti ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6261);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        MediaChooser chooser = mediaChooser;
        if (chooser != null) {
            chooser.setNoGifMode(isMulti);
        }
        return this;
    }

    public final MediaChooserApi initChooser(Activity activity, String fileType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, fileType}, this, changeQuickRedirect, false, 6258);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        // Overwrites any earlier chooser, whether or not it was started.
        mediaChooser = MediaNavigator.getInstance().createChooser(activity, fileType);
        return this;
    }

    @Override
    public void setRequestCode(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 6250).isSupported) {
            return;
        }
        MediaChooser chooser = mediaChooser;
        if (chooser != null) {
            chooser.start(requestCode);
        }
    }
}
