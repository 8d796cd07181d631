/*
 * Declares the operations for MV theme editing: opening edit pages from a parameter object,
 * checking whether effects are ready, downloading effects as RxJava Observables, and helpers for a
 * loading dialog, a type string and a directory path.
 */
package com.ss.android.ugc.aweme.services.mvtheme

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.ss.android.ugc.aweme.mvtheme.BirthdayBlessMvParam
import com.ss.android.ugc.effectmanager.effect.model.Effect
import io.reactivex.Observable
import java.lang.ref.WeakReference

interface IMvThemeService {

    fun openEditPageWithMvTheme(openParam: OpenEditPageWithMvThemeParam)

    fun openBirthdayBlessMvEditPage(openParam: OpenEditPageWithMvThemeParam, blessParam: BirthdayBlessMvParam)

    fun isEffectReady(context: Context, effect: Effect): Boolean

    /**
     * The progress listener is passed only through a WeakReference and defaults to null, so
     * callers may leave it out; the result comes as an Observable of Effect.
     */
    fun downloadEffect(context: Context, effectId: String, loadingListenerReference: WeakReference<OnProgressListener>? = null): Observable<Effect>

    fun downloadEffectResource(context: Context, effect: Effect, effectReference: WeakReference<OnProgressListener>? = null): Observable<Effect>

    fun provideDefaultLoadingDialog(activity: Activity, message: String): Dialog

    fun mobMvType(interval: Int, height: Int): String

    fun videoEditDir(): String

}
