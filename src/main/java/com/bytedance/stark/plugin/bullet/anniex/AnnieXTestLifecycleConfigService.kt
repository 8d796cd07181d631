/*
 * Supplies AnnieX lifecycle hooks that only log container events, all under TAG. Every override
 * calls its super method before logging, so the default behaviour runs unchanged and the log line
 * follows it. Each create method returns a new listener object on every call.
 */
package com.bytedance.stark.plugin.bullet.anniex

import com.bytedance.android.anniex.ability.service.IAnnieXLifecycleConfigService
import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.base.listener.adapter.ContainerListener
import com.bytedance.android.anniex.base.listener.adapter.ListenerAdapter
import com.bytedance.android.anniex.base.lifecycle.AnnieLifecycle
import com.bytedance.ies.bullet.service.base.BulletLogger

class AnnieXTestLifecycleConfigService : IAnnieXLifecycleConfigService {
  override fun createDialogListener(): ListenerAdapter {
    // Keeps the interface's default dialog listener; only fragment and load events get logging
    // here.
    return super.createDialogListener()
  }

  override fun createFragmentListener(): ContainerListener {
    return object : ContainerListener() {
      override fun onStart(container: AnniexContainer?) {
        super.onStart(container)
        BulletLogger.printLog("===onStart:  $container", tag = TAG)
      }

      override fun onDestroy(container: AnniexContainer?) {
        super.onDestroy(container)
        BulletLogger.printLog("===onDismiss:  $container", tag = TAG)
      }
    }

  }

  override fun createLifecycle(): AnnieLifecycle {
    return object : AnnieLifecycle() {
      /**
       * Logs the schema string on load success and on failure; the failure line also appends the
       * throwable.
       */
      override fun onLoadSuccess(schema: String, container: AnniexContainer) {
        super.onLoadSuccess(schema, container)
        BulletLogger.printLog("===onLoadSuccess:  $schema", tag = TAG)
      }

      override fun onLoadFail(schema: String, container: AnniexContainer, throwable: Throwable) {
        super.onLoadFail(schema, container, throwable)
        BulletLogger.printLog("===onLoadFailed:  $schema $throwable", tag = TAG)
      }

      override fun onKitViewCreate(schema: String, container: AnniexContainer) {
        super.onKitViewCreate(schema, container)
        // Logs the container's kitView right after it is created.
        BulletLogger.printLog("===onAnnieXLynxViewCreated:  ${container.kitView}", tag = TAG)
      }
    }
  }

  companion object {
    /**
     * Shared log tag for every message in this class.
     */
    const val TAG = "AnnieXLifecycleConfigService"
  }
}
