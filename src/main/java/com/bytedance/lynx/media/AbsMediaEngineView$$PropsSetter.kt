/*
 * Applies one changed property from a style diff to an AbsMediaEngineView by matching the property
 * name to its setter and reading the value with the type that setter expects. Names it does not
 * know are passed up to the UISimpleView setter, so plain view styling keeps working. Each call
 * handles a single property; the view's afterPropsUpdated later acts on the combined result.
 */
package com.bytedance.lynx.media

import com.zenlafen.tasm.behavior.StylesDiffMap
import com.zenlafen.tasm.behavior.ui.LynxBaseUI
import com.zenlafen.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

/**
 * Extends the UISimpleView setter so that its properties stay reachable through the else branch
 * below.
 */
class `AbsMediaEngineView$$PropsSetter`: `UISimpleView$$PropsSetter`() {
    override fun setProperty(ui: LynxBaseUI, name: String, value: StylesDiffMap) {
        // The cast throws ClassCastException if this setter is paired with a UI that is not an
        // AbsMediaEngineView.
        val videoView: AbsMediaEngineView<*> = ui as AbsMediaEngineView<*>

        // Missing values fall back to false, 0 or 0.0f for typed reads. The deprecated names
        // inittime and objectfit write the same fields as initial-time and object-fit, so
        // whichever arrives last wins.
        when(name) {
           "auto-prepare" -> videoView.setAutoPrepare(value.getBoolean(name, false))
           "cache-size" -> videoView.setCacheSize(value.getInt(name, 0))
           "domain" -> videoView.setDomain(value.getString(name))
           "headers" -> videoView.setHeaders(value.getMap(name))
           "initial-time" -> videoView.setInitTime(value.getInt(name, 0))
           "inittime" -> videoView.setDeprecatedInitTime(value.getInt(name, 0))
           "loop" -> videoView.setLoop(value.getBoolean(name, false))
           "muted" -> videoView.setMuted(value.getBoolean(name, false))
           "object-fit" -> videoView.setObjectFit(value.getString(name))
           "objectfit" -> videoView.setDeprecatedObjectFit(value.getString(name))
           "pause-on-hide" -> videoView.setPauseOnHide(value.getBoolean(name, false))
           "play-url" -> videoView.setPlayUrl(value.getString(name))
           "player-option" -> videoView.setPlayerOption(value.getMap(name))
           "player-type" -> videoView.setPlayerType(value.getString(name))
           "preload-key" -> videoView.setPreloadKey(value.getString(name))
           "rate" -> videoView.setRate(value.getInt(name, 0))
           "resolution" -> videoView.setResolution(value.getString(name))
           "speed" -> videoView.setSpeed(value.getFloat(name, 0.0f))
           "sub-tag" -> videoView.setVideoSubTag(value.getString(name))
           "tag" -> videoView.setVideoTag(value.getString(name))
           "token" -> videoView.setToken(value.getString(name))
           "vid" -> videoView.setVid(value.getString(name))
           "video-model" -> videoView.setVideoModel(value.getString(name))
           "volume" -> videoView.setVolume(value.getFloat(name, 0.0f))
           else -> super.setProperty(ui, name, value)
        }

    }
}
