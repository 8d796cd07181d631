/*
 * Builds and launches an Android intent for one of three media screens: the chooser, an image
 * preview or a video preview. create keeps the caller's activity behind a weak reference and
 * resolves a route string to the target activity class. The chained setters then write extras
 * straight onto that intent, and start adds the tab list before launching it for a result. Every
 * setter skips its extra when no intent was resolved, so an unknown route leaves all options
 * unset. The extras bundle and tab list belong to each instance and reach the intent only inside
 * prepareExtras.
 */
package com.bytedance.lifeservice.crm.mediachooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;
import com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity;
import com.bytedance.lifeservice.crm.mediachooser.result.ActivityResultListener;
import com.bytedance.lifeservice.crm.mediachooser.result.ResultListenerHolder;
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum;
import com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaChooser {
    /**
     * Patch dispatch slot checked at the top of each method: when PatchProxy reports isSupported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak references let a pending chooser avoid keeping the caller's screen alive; once a
     * reference is cleared, start treats that target as absent.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private Intent intent;
    /**
     * Staging bundle that prepareExtras copies into the intent; in this class only tab_list is
     * written to it.
     */
    private Bundle extras = new Bundle();
    /**
     * Keys of the tabs to show; if it is left empty, prepareExtras fills it with the local-image
     * tab alone.
     */
    private ArrayList<String> tabList = new ArrayList();
    /**
     * A resource id, not a colour value; it is public and static, so one assignment applies to
     * every chooser in the process.
     */
    public static int defaultThemeColor = R.color.mediachooser_default_theme;

    public enum StateBarType {
        DEFAULT,
        HIDE,
        TRANSPARENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Used by create, which passes no fragment, so start launches from the activity for choosers
     * made that way.
     */
    private MediaChooser(Activity activity) {
        this(activity, null);
    }

    private MediaChooser(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference(activity);
        this.fragmentRef = new WeakReference(fragment);
    }

    /**
     * Maps the route to a screen class. Nothing is created when the activity has already been
     * collected or the route matches none of the three; intent then stays null, and every setter
     * checks for that before writing.
     */
    private void resolveTarget(String route) {
        if (PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4327).isSupported) {
            return;
        }
        Activity activity = null;
        if (this.activityRef != null) {
            WeakReference<Activity> weakReference = this.activityRef;
            if (!(weakReference == null || weakReference.get() == null)) {
                activity = this.activityRef.get();
            }
        }
        if (activity != null) {
            if (StringUtils.equal(route, "//mediachooser/chooser")) {
                this.intent = new Intent(activity, MediaChooserActivity.class);
            } else if (StringUtils.equal(route, "//mediachooser/imagepreview")) {
                this.intent = new Intent(activity, ImagePreviewActivity.class);
            } else if (StringUtils.equal(route, "//mediachooser/videopreview")) {
                this.intent = new Intent(activity, VideoPreviewActivity.class);
            }
        }
    }

    /**
     * The route is resolved here, before any setter runs, because the setters write onto the
     * intent that resolveTarget creates.
     */
    public static MediaChooser create(Activity activity, String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route}, null, changeQuickRedirect, true, 4304);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        MediaChooser mediaChooser = new MediaChooser(activity);
        mediaChooser.resolveTarget(route);
        return mediaChooser;
    }

    public MediaChooser setNoGifMode(boolean noGifMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(noGifMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4346);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        Intent intent2 = this.intent;
        if (intent2 != null) {
            intent2.putExtra("key_no_gif_mode", noGifMode);
        }
        return this;
    }

    /**
     * Stores the config as an intent extra; a later call replaces the earlier value under the same
     * key.
     */
    public MediaChooser setConfig(ImageChooserConfig imageChooserConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageChooserConfig}, this, changeQuickRedirect, false, 4313);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        Intent intent2 = this.intent;
        if (intent2 != null) {
            intent2.putExtra("media_chooser_config", imageChooserConfig);
        }
        return this;
    }

    /**
     * Adds the tab list first, then launches from the fragment if one is still held, otherwise
     * from the activity. If both references are empty, the call does nothing and no result will
     * arrive for requestCode.
     */
    public void start(int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4326).isSupported) {
            return;
        }
        prepareExtras();
        WeakReference<Fragment> weakReference = this.fragmentRef;
        if (weakReference == null || weakReference.get() == null) {
            WeakReference<Activity> weakReference2 = this.activityRef;
            if (weakReference2 != null && weakReference2.get() != null) {
                this.activityRef.get().startActivityForResult(this.intent, requestCode);
                return;
            }
            return;
        }
        this.fragmentRef.get().startActivityForResult(this.intent, requestCode);
    }

    /**
     * This method is public, so it can run twice, once directly and once from start. The default
     * tab is added only while the list is empty, and putExtras overwrites tab_list, so a second
     * call changes nothing. With no resolved intent, the bundle is not copied.
     */
    public void prepareExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4303).isSupported) {
            return;
        }
        if (this.tabList.size() == 0) {
            this.tabList.add(MediaTabEnum.LOCAL_IMAGE.getKey());
        }
        Bundle bundle = this.extras;
        if (!(bundle == null || this.intent == null)) {
            bundle.putStringArrayList("tab_list", this.tabList);
            this.intent.putExtras(this.extras);
        }
    }

    public MediaChooser setClickCallbackDirectly(boolean clickCallbackDirectly) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(clickCallbackDirectly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4318);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        Intent intent2 = this.intent;
        if (intent2 != null) {
            intent2.putExtra("key_click_callback_directly", clickCallbackDirectly);
        }
        return this;
    }

    public MediaChooser setResultCallback(boolean withCallbackResult, ActivityResultListener activityResultListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(withCallbackResult ? (byte) 1 : (byte) 0), activityResultListener}, this, changeQuickRedirect, false, 4305);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        // Both conditions must hold. The listener goes to the shared ResultListenerHolder.INSTANCE
        // even when no intent was resolved, and the flag extra is only ever written as true.
        if (activityResultListener != null && withCallbackResult) {
            ResultListenerHolder.INSTANCE.setListener(activityResultListener);
            Intent intent2 = this.intent;
            if (intent2 != null) {
                intent2.putExtra("key_with_callback_result", withCallbackResult);
            }
        }
        return this;
    }
}
