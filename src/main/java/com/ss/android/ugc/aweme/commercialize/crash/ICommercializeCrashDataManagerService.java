/*
 * Contract for tracking pages by name through register, resume, pause and unregister calls, and
 * feed items by key through bind, select and unselect calls.
 */
package com.ss.android.ugc.aweme.commercialize.crash;

import kotlin.Metadata;

@Metadata
public interface ICommercializeCrashDataManagerService
{
    void registerPage(
        String pageName,
        CrashPageListener crashPageListener );

    void unRegisterPage(
        String pageName );

    void onPageResume(
        String pageName );

    void onPagePause(
        String pageName );

    void onBind(
        Object pageKey );

    void onSelected(
        Object pageKey );

    void onUnselected(
        Object pageKey );
}
