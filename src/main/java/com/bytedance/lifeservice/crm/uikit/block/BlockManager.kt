/*
 * Keeps one block instance per block class inside a ViewModel, so the blocks live as long as the
 * owner's ViewModelStore, and fans page lifecycle calls out to them. Callers get the manager
 * through getManager or getBlockManager, which also store a weak reference to the page Lifecycle.
 * addBlock then either registers a block with that Lifecycle or leaves it for the dispatch
 * methods, which the page calls by hand and which skip registered blocks. Lookups go by exact
 * runtime class, and each method first consults PatchProxy and returns at once when it reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.uikit.block

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel
import com.ss.android.agilelogger.ALog
import java.lang.ref.WeakReference

class BlockManager<T : BaseBlock> :
    BaseViewModel() {

    /**
     * Blocks are keyed by their runtime class, so a second block of the same class replaces the
     * first. LinkedHashMap keeps dispatch in first-insertion order, and a replacement keeps the
     * old key's slot: adding A, B and then a new A dispatches to the new A, then B.
     */
    private val blocks: MutableMap<Class<T>, T> = LinkedHashMap()

    /**
     * getManager sets this on every lookup, so the latest LifecycleOwner passed wins. It is held
     * weakly so this ViewModel, which can outlive the page, does not keep the page's Lifecycle
     * reachable.
     */
    var lifecycleRef: WeakReference<Lifecycle>? = null

    fun addBlock(
        block: T?,
        registerLifecycle: Boolean = false
    ) {
        // The Boolean goes into the proxy argument array as the byte 1 or 0.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(block, (if (registerLifecycle) 1 else 0).toByte()),
            this,
            sPatchRedirect, false, 7439
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // A null block is ignored without error.
        if (block != null) {
            val clz = block.javaClass
            blocks[clz] = block

            // 注册到生命周期的 Block 由生命周期直接回调，不再参与手动分发
            block.disabled = registerLifecycle

            // Registration needs lifecycleRef to be set first through getManager. If it is unset
            // or its Lifecycle has been collected, no observer is added, but the block stays
            // disabled, so dispatch skips it too.
            if (registerLifecycle) {
                lifecycleRef?.get()?.addObserver(block)
            }
        }
    }

    /**
     * The lookup matches only the exact runtime class the block was stored under, so asking for a
     * superclass returns null. The map is viewed as Map<*, *> because clazz is Class<M>, not the
     * key type Class<T>. Any exception is logged and yields null.
     */
    fun <M : T> getBlock(clazz: Class<M>): M? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(clazz), this, sPatchRedirect,
            false, 7436
        )
        if (result.isSupported) {
            return result.result as M?
        }
        return try {
            (blocks as Map<*, *>)[clazz] as M?
        } catch (e: Exception) {
            ALog.e(
                "BlockManager",
                "getBlock error", e
            )
            null
        }
    }

    fun dispatchCreate(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect, false, 7437
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // Blocks are walked in insertion order. Disabled blocks are skipped because, once
        // registered, they get this callback from the Lifecycle itself, and dispatching here would
        // call them twice.
        for (block in blocks) {

            if (block.value.disabled) {
                continue
            }
            block.value.onCreate(owner)
        }
    }

    fun dispatchResume(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this, sPatchRedirect, false,
            7433
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // This uses the same order and disabled skip as dispatchCreate. The page must call it from
        // its own onResume, because the dispatch methods are not hooked to the Lifecycle.
        for (block in blocks) {

            if (block.value.disabled) {
                continue
            }

            block.value.onResume(owner)
        }
    }

    fun dispatchStop(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this, sPatchRedirect,
            false, 7438
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // This uses the same insertion order and disabled skip as the other dispatch methods.
        for (block in blocks) {

            if (block.value.disabled) {
                continue
            }

            block.value.onStop(owner)
        }
    }

    fun dispatchPause(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this, sPatchRedirect,
            false, 7441
        )
        if (result.isSupported) {
            // return void type
            return
        }
        for (block in blocks) {

            if (block.value.disabled) {
                continue
            }

            block.value.onPause(owner)
        }
    }

    fun dispatchDestroy(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this, sPatchRedirect,
            false, 7440
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // Destroy does not remove blocks from the map; the ViewModel still holds them afterwards.
        for (block in blocks) {

            if (block.value.disabled) {
                continue
            }

            block.value.onDestroy(owner)
        }
    }

    fun dispatchNewIntent(intent: Intent?) {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(intent),
            this, sPatchRedirect,
            false, 7442
        )
        if (result.isSupported) {
            // return void type
            return
        }
        // Unlike the lifecycle dispatches, there is no disabled check here. A Lifecycle observer
        // gets no new-intent event, so every block, registered or not, receives the intent this
        // way, even a null one.
        for (block in blocks) {
            block.value.onNewIntent(intent)
        }
    }

    companion object {
        /**
         * This static redirect is passed to every instance method's proxy call.
         * sCompanionPatchRedirect plays the same role for the companion functions.
         */
        @JvmField
        var sPatchRedirect: ChangeQuickRedirect? = null

        @JvmField
        var sCompanionPatchRedirect: ChangeQuickRedirect? = null

        /**
         * 用于 Activity 初始化
         */
        fun <T : BaseBlock> getBlockManager(
            activity: FragmentActivity
        ): BlockManager<T> {
            val result = PatchProxy.proxy(
                arrayOf<Any>(activity),
                Companion,
                sCompanionPatchRedirect,
                false, 7421
            )
            if (result.isSupported) {
                return result.result as BlockManager<T>
            }
            // The activity serves as both the ViewModelStoreOwner and the LifecycleOwner.
            return getManager(
                activity,
                activity
            )
        }

        /**
         * 通过 ViewModel 获取与 owner 绑定的 BlockManager，并关联 lifeCycleOwner 的生命周期
         */
        fun <T : BaseBlock> getManager(
            owner: ViewModelStoreOwner,
            lifeCycleOwner: LifecycleOwner
        ): BlockManager<T> {
            val result = PatchProxy.proxy(
                arrayOf<Any>(
                    owner,
                    lifeCycleOwner
                ), Companion,
                sCompanionPatchRedirect,
                false, 7431
            )
            if (result.isSupported) {
                return result.result as BlockManager<T>
            }
            // ViewModelProvider returns the instance already stored for owner if one exists, so
            // repeated calls from the same owner share one manager and its blocks. The cast to
            // BlockManager<T> is unchecked, so callers must agree on T.
            var manager =
                ViewModelProvider(owner).get(
                    BlockManager::class.java
                ) as BlockManager<T>
            // This overwrites any earlier reference, so blocks added later with registerLifecycle
            // attach to this lifeCycleOwner's Lifecycle.
            manager.lifecycleRef = WeakReference(lifeCycleOwner.lifecycle)
            return manager
        }

        fun <T : BaseBlock> getBlockFromActivity(
            activity: FragmentActivity,
            clazz: Class<T>
        ): T? {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any>(
                        activity,
                        clazz
                    ), Companion,
                    sCompanionPatchRedirect,
                    false, 7430
                )
            if (result.isSupported) {
                return result.result as T?
            }
            return getBlockFromOwner(
                activity,
                activity,
                clazz
            )
        }

        fun <T : BaseBlock> getBlockFromOwner(
            owner: ViewModelStoreOwner,
            lifeCycleOwner: LifecycleOwner,
            clazz: Class<T>
        ): T? {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any>(
                        owner,
                        lifeCycleOwner,
                        clazz
                    ), Companion, sCompanionPatchRedirect,
                    false, 7425
                )
            if (result.isSupported) {
                return result.result as T?
            }
            // If no manager exists yet, this creates an empty one, so the result is null. As a
            // side effect, it also resets the manager's lifecycleRef.
            return getManager<T>(
                owner,
                lifeCycleOwner
            ).getBlock(clazz)
        }
    }
}
