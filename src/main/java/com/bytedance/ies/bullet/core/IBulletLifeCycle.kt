package com.bytedance.ies.bullet.core

import android.net.Uri
import com.bytedance.ies.bullet.service.base.IKitViewService

/** Stages of a container's page load that a host listens to. */
interface IBulletLifeCycle {
    fun onKitViewCreate(uri: Uri, kitView: IKitViewService)
}
