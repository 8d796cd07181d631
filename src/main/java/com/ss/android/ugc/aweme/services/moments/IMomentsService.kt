/*
 * Declares the contract for a moments service: one-key SDK and MV setup, starting and stopping
 * recognition, queries about the one-key MV switch, and entry points that take a Context, a Music
 * and an enter-from string.
 */
package com.ss.android.ugc.aweme.services.moments

import android.content.Context
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.music.model.Music

interface IMomentsService {
    fun getEffectSdkVersion(): String
    fun setOneKeyMvEnable(enable: Boolean)
    fun initOneKeySDK()
    fun initOneKeyMV()
    fun preDownloadMomentsModel() {}
    fun initAndStartRecognition() {}
    fun clean() {}

    fun openDebug(context: Context)

    /**
     * Callers that leave out the arguments get cleanLevel 4 and skyPercent 0.75f; in Kotlin,
     * overriding implementations take these defaults and cannot declare their own.
     */
    fun startRecognition(cleanLevel: Int = 4, skyPercent: Float = 0.75f) {}
    fun stopRecognition() {}

    fun onRecordActivityOpen()

    fun isOneKeyMvDisableByHand(): Boolean
    fun isOneKeyMvSwitchShow(): Boolean
    fun supportOneKeyMv(): Boolean
    fun isOneKeyMvEnable(): Boolean
    fun oneKeyMV(context: Context, music: Music, extraMapParams: JsonObject, currentEnterFrom: String)
    fun toChoosePhoto(context: Context, music: Music, currentEnterFrom: String)
}
