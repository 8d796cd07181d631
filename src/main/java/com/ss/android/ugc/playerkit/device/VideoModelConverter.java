/*
 * Converts SimVideoUrlModel and SimBitRate objects into VideoModel2 and BitRateInfo objects.
 * toVideoModel copies top-level fields, builds a default bitrate entry from the model's own URL
 * data, and maps each listed bitrate through toBitRateModel before stamping it with the parent's
 * ratio, source id and CDN expiry. The source model and player extra are kept on the result by
 * reference.
 */
package com.ss.android.ugc.playerkit.device;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerExtra;
import com.ss.android.ugc.aweme.player.sdk.model.VideoModel2;
import com.ss.android.ugc.playerkit.simapicommon.model.SimBitRate;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel;

import java.util.ArrayList;
import java.util.List;

public class VideoModelConverter {
    private static String cachedSource;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static VideoModel2 toVideoModel(SimVideoUrlModel simVideoModel, PlayerExtra playerExtra, int dataSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{simVideoModel, playerExtra, new Integer(dataSource)}, null, changeQuickRedirect, true, 41375);
        if (result.isSupported) {
            return (VideoModel2) result.result;
        }

        // A null model yields null; a null playerExtra is accepted, leaving hasPlayerExtra false
        // and playerExtra null.
        if (simVideoModel == null) {
            return null;
        }
        VideoModel2 videoModel = new VideoModel2();
        videoModel.hasPlayerExtra = playerExtra != null;
        videoModel.sourceId = simVideoModel.getSourceId();
        videoModel.uri = simVideoModel.getUri();
        videoModel.aK = simVideoModel.getaK();
        videoModel.duration = simVideoModel.getDuration();
        videoModel.aspectRatio = simVideoModel.getAspectRatio();
        videoModel.cdnUrlExpired = simVideoModel.getCdnUrlExpired();
        videoModel.createTime = simVideoModel.getCreateTime();
        // The default entry is built from the model's top-level URL list, key and checksum rather
        // than from a listed bitrate, so it gets bitRate -1 instead of a value from the list.
        videoModel.defaultBitRate = new VideoModel2.BitRateInfo();
        videoModel.defaultBitRate.urlKey = simVideoModel.getUrlKey();
        videoModel.defaultBitRate.urlList = simVideoModel.getUrlList();
        videoModel.defaultBitRate.checksum = simVideoModel.getFileCheckSum();
        videoModel.defaultBitRate.bitRate = -1;
        videoModel.defaultBitRate.ratio = simVideoModel.getRatio();
        videoModel.defaultBitRate.sourceId = simVideoModel.getSourceId();
        videoModel.defaultBitRate.cdnUrlExpired = simVideoModel.getCdnUrlExpired();
        List<SimBitRate> bitRateList = simVideoModel.getBitRate();
        List<VideoModel2.BitRateInfo> bitRateInfo = new ArrayList<>();
        // A null or empty bitrate list leaves the result with an empty list, never null.
        if (bitRateList != null && bitRateList.size() > 0) {
            for (SimBitRate simBitRate : bitRateList) {
                VideoModel2.BitRateInfo bitRateInfoLocal = toBitRateModel(simBitRate);
                // toBitRateModel leaves ratio, source id and CDN expiry unset, so these three
                // always come from the parent model.
                bitRateInfoLocal.ratio = simVideoModel.getRatio();
                bitRateInfoLocal.sourceId = simVideoModel.getSourceId();
                bitRateInfoLocal.cdnUrlExpired = simVideoModel.getCdnUrlExpired();
                bitRateInfo.add(bitRateInfoLocal);
            }
        }
        videoModel.bitRates = bitRateInfo;
        // bitRates and availableBitRates point at the same list object, so a change through one
        // shows through the other.
        videoModel.availableBitRates = bitRateInfo;
        videoModel.playerExtra = playerExtra;
        videoModel.simVideoUrlModel = simVideoModel;
        return videoModel;
    }


    /**
     * Maps one SimBitRate to a BitRateInfo, returning null for null input.
     */
    public static VideoModel2.BitRateInfo toBitRateModel(SimBitRate simBitRate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{simBitRate}, null, changeQuickRedirect, true, 41379);
        if (result.isSupported) {
            return (VideoModel2.BitRateInfo) result.result;
        }

        if (simBitRate == null) {
            return null;
        }
        VideoModel2.BitRateInfo bitRateInfoLocal = new VideoModel2.BitRateInfo();
        bitRateInfoLocal.bitRate = simBitRate.getBitRate();
        bitRateInfoLocal.gearName = simBitRate.getGearName();
        bitRateInfoLocal.qualityType = simBitRate.getQualityType();
        bitRateInfoLocal.isBytevc1 = simBitRate.isBytevc1();
        bitRateInfoLocal.urlKey = simBitRate.getUrlKey();
        bitRateInfoLocal.urlList = simBitRate.urlList();
        bitRateInfoLocal.checksum = simBitRate.getChecksum();
        bitRateInfoLocal.size = simBitRate.getSize();
        // Play-address fields (uri, width, height, aK) are filled only when a play address exists;
        // otherwise they keep BitRateInfo's defaults.
        SimUrlModel durl = simBitRate.getPlayAddr();
        if (durl != null) {
            bitRateInfoLocal.uri = durl.getUri();
            bitRateInfoLocal.width = durl.getWidth();
            bitRateInfoLocal.height = durl.getHeight();
            bitRateInfoLocal.aK = durl.getaK();
        }
        return bitRateInfoLocal;
    }
}
