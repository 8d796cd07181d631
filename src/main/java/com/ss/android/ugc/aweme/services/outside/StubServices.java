/*
 * Implements both the AB-test and the setting interfaces in one class, so a single object can
 * answer both. Each of the eighteen methods takes the same two steps. First it calls
 * PatchProxy.proxy with an empty argument array, this, the shared static changeQuickRedirect,
 * false and a method-specific integer. If the returned result reports isSupported, its result
 * object is cast and returned. Otherwise the call falls through to one of two delegates that
 * StubServiceDelegate.Companion.create builds when the object is constructed. AB-test methods go
 * to abTestDelegate and setting methods go to settingsDelegate.
 */
package com.ss.android.ugc.aweme.services.outside;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.services.StubServiceDelegate;

public final class StubServices implements
        IAvOutsideAbService,
        IAvOutsideSettingService {

    /**
     * Static, so one value is shared by every StubServices instance and passed to every
     * PatchProxy.proxy call; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once per instance from the IAvOutsideAbService class object; all twelve AB-test
     * methods fall back to it, including abMusicDetailShareToStoryTitle at the end of the class.
     */
    private final IAvOutsideAbService abTestDelegate = StubServiceDelegate.Companion.create(IAvOutsideAbService.class);

    /**
     * Built once per instance from the IAvOutsideSettingService class object; the six setting
     * methods fall back to it, abProgressBarThreshold included despite its ab prefix.
     */
    private final IAvOutsideSettingService settingsDelegate = StubServiceDelegate.Companion.create(IAvOutsideSettingService.class);

    @Override
    public boolean needLoginBeforeRecord() {
        // The integer is the only argument that differs between the eighteen proxy calls, and each
        // method uses a different one, so a newly added method needs a number not used elsewhere
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35330);
        if (result.isSupported) {
            // The result object is cast to Boolean and unboxed, so it must be a non-null Boolean,
            // or the return throws.
            return (Boolean) result.result;
        }
        return abTestDelegate.needLoginBeforeRecord();
    }

    @Override
    public boolean needLoginBeforeRecordPureAbValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35328);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.needLoginBeforeRecordPureAbValue();
    }

    @Override
    public boolean abEnableQuickShootExperiment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35329);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abEnableQuickShootExperiment();
    }

    @Override
    public int abCutsameNameText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35331);
        if (result.isSupported) {
            // For int methods the result must be a non-null Integer for the cast and unboxing to
            // succeed.
            return (Integer) result.result;
        }
        return abTestDelegate.abCutsameNameText();
    }

    @Override
    public boolean abKtvEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35327);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abKtvEnabled();
    }

    @Override
    public boolean abKtvChorusTabEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35334);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abKtvChorusTabEnabled();
    }

    @Override
    public boolean abNewScanByAlgorithm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35339);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abNewScanByAlgorithm();
    }

    @Override
    public String abDuetSingEntryText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35341);
        if (result.isSupported) {
            // A String cast accepts null, so a null proxy result is returned unchanged.
            return (String) result.result;
        }
        return abTestDelegate.abDuetSingEntryText();
    }

    @Override
    public int abSupportOneKeyMv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35337);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return abTestDelegate.abSupportOneKeyMv();
    }

    @Override
    public boolean abSupportShareMusicToStory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35336);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abSupportShareMusicToStory();
    }

    @Override
    public boolean abMvThemeRecordMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35335);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return abTestDelegate.abMvThemeRecordMode();
    }

    @Override
    public boolean flowerReverseOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35333);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // From here on, setting methods fall back to settingsDelegate instead of abTestDelegate.
        return settingsDelegate.flowerReverseOpen();
    }

    @Override
    public int flowerReverseState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35342);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return settingsDelegate.flowerReverseState();
    }

    @Override
    public boolean plusInFlowerMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35338);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return settingsDelegate.plusInFlowerMode();
    }

    @Override
    public long abProgressBarThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35343);
        if (result.isSupported) {
            // The object must be a non-null Long; a boxed Integer would throw ClassCastException
            // here even though the method returns long.
            return (Long) result.result;
        }
        return settingsDelegate.abProgressBarThreshold();
    }

    @Override
    public long maxDuetVideoTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35332);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return settingsDelegate.maxDuetVideoTime();
    }

    @Override
    public String getStickerArtistIconUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35340);
        if (result.isSupported) {
            return (String) result.result;
        }
        return settingsDelegate.getStickerArtistIconUrl();
    }

    @Override
    public String abMusicDetailShareToStoryTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35326);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Although it sits after the setting methods, this AB-test method falls back to
        // abTestDelegate.
        return abTestDelegate.abMusicDetailShareToStoryTitle();
    }
}
