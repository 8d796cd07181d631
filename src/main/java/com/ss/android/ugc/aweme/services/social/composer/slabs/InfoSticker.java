/*
 * Extends CommonSticker with the data for an effect-based sticker: an Effect and its id, panel and
 * category strings, two more extra strings, and an "in" effect with its own id and duration. Each
 * Effect sits beside a separate id field, and the setters update these independently, so nothing
 * here keeps an Effect and its id in step. LyricSticker builds on this class.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.effectmanager.effect.model.Effect;

import kotlin.Metadata;

@Metadata
public class InfoSticker extends CommonSticker {
    private String category;
    private Effect effect;
    private String effectId;
    private String extra2;
    private String extra3;
    /**
     * Starts at 0. Being an int, it cannot be left unset the way the effect fields can.
     */
    private int inDuration;
    /**
     * Kept apart from the main effect field; both start null.
     */
    private Effect inEffect;
    private String inEffectId;
    private String panel;
    /**
     * Looping is on for a new sticker until setAnimationLoop(false) is called.
     */
    private boolean isAnimationLoop = true;

    public final Effect getEffect() {
        return this.effect;
    }

    public final void setEffect(Effect effect) {
        this.effect = effect;
    }

    public final String getEffectId() {
        return this.effectId;
    }

    public final void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public final String getPanel() {
        return this.panel;
    }

    public final void setPanel(String panel) {
        this.panel = panel;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getExtra2() {
        return this.extra2;
    }

    public final void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public final String getExtra3() {
        return this.extra3;
    }

    public final void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public final Effect getInEffect() {
        return this.inEffect;
    }

    public final void setInEffect(Effect inEffect) {
        this.inEffect = inEffect;
    }

    public final String getInEffectId() {
        return this.inEffectId;
    }

    public final void setInEffectId(String inEffectId) {
        this.inEffectId = inEffectId;
    }

    public final int getInDuration() {
        return this.inDuration;
    }

    public final void setInDuration(int inDuration) {
        this.inDuration = inDuration;
    }

    public final boolean isAnimationLoop() {
        return this.isAnimationLoop;
    }

    public final void setAnimationLoop(boolean isAnimationLoop) {
        this.isAnimationLoop = isAnimationLoop;
    }
}
