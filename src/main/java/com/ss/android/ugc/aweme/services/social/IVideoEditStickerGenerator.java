/*
 * Declares sources of sticker material, each delivered asynchronously as an RxJava Observable:
 * sticker config lists by kind, a list of effects, and animation effects keyed by string.
 */
package com.ss.android.ugc.aweme.services.social;

import com.ss.android.ugc.effectmanager.effect.model.Effect;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface IVideoEditStickerGenerator {
    Observable<Map<String, Effect>> getAnimations();

    Observable<List<GenerateStickerConfig>> getCustomStickers();

    Observable<List<Effect>> getEffects();

    Observable<List<GenerateStickerConfig>> getHashTagStickers();

    Observable<List<GenerateStickerConfig>> getInfoStickers();

    Observable<List<GenerateStickerConfig>> getTextStickers();
}
