/*
 * Opens a Lynx page for testing from the URL passed in the "schema" intent extra. onCreate fetches
 * that URL asynchronously as a Lynx template. The response callback parses the bytes into a
 * TemplateBundle, then registers a router service, a global-config service and a debug service
 * provider, all under the key "anniex_test". Only after that registration does it open the URL
 * under the same key, with fixed global props. onStop is routed through the companion helper,
 * which runs the real stop first and then may dispatch a pre-draw pass.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.databinding.XdebuggerAnnieXContextFreeTextBinding
import com.bytedance.forest.model.Scene
import com.bytedance.ies.bullet.base.BulletBaseInitializer
import com.bytedance.ies.bullet.forest.ForestLoader
import com.bytedance.ies.bullet.kit.lynx.service.ILynxGlobalConfigService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.locator.ServiceLocator
import com.bytedance.ies.bullet.service.base.router.config.RouterOpenConfig
import com.bytedance.ies.bullet.service.router.RouterService
import com.bytedance.stark.plugin.bullet.anniex.AnnieXLitePageTemplateService
import com.bytedance.stark.plugin.bullet.anniex.AnnieXTestServiceProvider
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.zenlafen.tasm.TemplateBundle
import java.util.UUID

class AnnieXLitePageTestActivity : AppCompatActivity() {

    private var binding: XdebuggerAnnieXContextFreeTextBinding? = null

    companion object {
        /**
         * Intent extra key for the page URL. In onCreate the local variable's own initializer
         * still reads this constant, because a Kotlin local is not in scope inside its
         * initializer.
         */
        const val schema = "schema"

        // Runs the original onStop, then dispatches pre-draw while the enter-transition optimizer is active
        @JvmStatic
        fun onStopWithPreDrawDispatch(activity: AnnieXLitePageTestActivity) {
            activity.superOnStop()
            // The pre-draw dispatch runs only when the optimizer has a context and the API level
            // is at least Lollipop. Any Throwable from it is swallowed, so stopping always
            // completes.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var schema = intent.getStringExtra(schema)
        var bundle: TemplateBundle? = null
        // Each fetch gets a fresh random request id. A missing extra becomes the literal string
        // "null" here, while the null check below skips opening the page.
        ForestLoader.fetchResourceAsync(url = schema.toString(), webFetcher = "melveren", scene = Scene.LYNX_TEMPLATE, requestId = UUID.randomUUID().toString(), responseCallback = { it ->
            bundle = TemplateBundle.fromTemplate(it.provideBytes())
            ServiceLocator.register("anniex_test", RouterService("anniex_test"))
            ServiceCenter.instance().bind("anniex_test", ILynxGlobalConfigService::class.java, AnnieXLitePageTemplateService())
            AnnieXDebugConfig.registerServiceProvider("anniex_test", AnnieXTestServiceProvider())
            if (schema != null) {
                // This must follow the registrations above, because it resolves services through
                // the same "anniex_test" key they were bound to.
                BulletBaseInitializer.open(this, Uri.parse(schema), RouterOpenConfig().also {
                    it.globalProps = mapOf(
                            "test" to "test"
                    )
                }, "anniex_test")
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Exposes the framework onStop to the static companion helper, since this class's onStop
     * override no longer calls super itself.
     */
    open fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // The super call happens inside the helper, before the optional pre-draw dispatch.
        onStopWithPreDrawDispatch(this)
    }

}
