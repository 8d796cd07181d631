package com.bytedance.stark.plugin.bullet.anniex

import com.bytedance.android.anniex.ability.service.IAnnieXLifecycleConfigService
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.base.listener.adapter.ContainerListener
import com.bytedance.android.anniex.base.listener.adapter.ListenerAdapter
import com.bytedance.android.anniex.base.lifecycle.AnnieLifecycle
import com.bytedance.ies.bullet.base.utils.logger.BulletLogger

/**
 * Test service whose callbacks only log; every override calls super first so default handling
 * still runs.
 */
class AnnieXTestLifecycleConfigService : IAnnieXLifecycleConfigService {
  override fun createDialogListener(): ListenerAdapter {
    return super.createDialogListener()
  }

  override fun createFragmentListener(): ContainerListener {
    return object : ContainerListener() {
      override fun onStart(container: AnniexContainer?) {
        super.onStart(container)
        BulletLogger.log(TAG, "===onStart:  $container")
      }

      override fun onDestroy(container: AnniexContainer?) {
        super.onDestroy(container)
        // Logged as onDismiss although it fires from onDestroy, so search logs for that text.
        BulletLogger.log(TAG, "===onDismiss:  $container")
      }
    }

  }

  override fun createLifecycle(): AnnieLifecycle {
    return object : AnnieLifecycle() {
      override fun onLoadSuccess(schema: String, container: AnniexContainer) {
        super.onLoadSuccess(schema, container)
        BulletLogger.log(TAG, "===onLoadSuccess:  $schema")
      }

      override fun onLoadFail(schema: String, container: AnniexContainer, throwable: Throwable) {
        super.onLoadFail(schema, container, throwable)
        BulletLogger.log(TAG, "===onLoadFailed:  $schema $throwable")
      }

      override fun onKitViewCreate(schema: String, container: AnniexContainer) {
        super.onKitViewCreate(schema, container)
        // Logs the kit view rather than the schema, to show which view was created.
        BulletLogger.log(TAG, "===onAnnieXLynxViewCreated:  ${container.kitView}")
      }
    }
  }

  companion object {
    const val TAG = "AnnieXLifecycleConfigService"
  }
}
