/*
 * Reads card settings from the launching intent, builds Lynx card models on a background thread
 * and shows them in a RecyclerView through AnnieXCardAdapter. onCreate takes one of two setup
 * paths. When the external-template flag is set, the template is fetched with ForestLoader and
 * parsed into a TemplateBundle for the adapter, with preloading turned off. Otherwise the adapter
 * is built at once without a bundle. Both paths end in generateData, which fills
 * lynxViewModelList, the list the adapter holds, and then posts one notifyDataSetChanged to the UI
 * thread.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.anniex.ability.AnnieXAbilityInitializer
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.debug.R
import com.bytedance.forest.model.Scene
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.forest.ForestLoader
import com.bytedance.ies.bullet.forest.ForestResponseProvider
import com.bytedance.ies.bullet.service.schema.utils.removeQueryParameterSafely
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import java.util.concurrent.atomic.AtomicBoolean

class AnnieXCardTestActivity : AppCompatActivity() {
    /**
     * Assigned only by one of the two init paths; in the template path this happens inside the
     * Forest callback, so it stays unset if the load fails or returns no bytes.
     */
    private lateinit var adapter: AnnieXCardAdapter

    /**
     * The adapter receives this same list, and generateData appends to it from its worker thread;
     * the adapter sees new items only after the later notifyDataSetChanged.
     */
    private val lynxViewModelList = arrayListOf<LynxModel>()

    private var reuseMode = 0

    private var isSSR = false

    private var hydrateSchema: Uri? = null

    private var extraLynxParamSchema: Uri? = null

    /**
     * Defaults to true and is forced to false in the external-bundle path before any model is
     * created.
     */
    private var usePreload: Boolean = true

    /**
     * Set by onDestroy and by the first generateData run that reaches its refresh step; once true,
     * no later run posts a refresh.
     */
    private val isReleased = AtomicBoolean(false)

    /**
     * Number of models generateData creates; zero or a negative value from the intent makes repeat
     * run no times, leaving the list empty.
     */
    private var cardCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xdebugger_bullet_activity_annie_xcard_test)
        AnnieXDebugConfig.init(this)
        AnnieXAbilityInitializer.init(this)

        val schema = intent.getParcelableExtra<Uri?>(KEY_SCHEMA)
        extraLynxParamSchema = intent.getParcelableExtra(KEY_LYNX_PARAMS)

        cardCount = intent.getIntExtra(KEY_CARD_COUNT, 1)
        reuseMode = intent.getIntExtra(KEY_REUSE_MODE, 0)
        isSSR = intent.getBooleanExtra(KEY_IS_SSR, false)
        hydrateSchema = intent.getParcelableExtra(KEY_SSR_HYDRATE_SCHEMA)
        usePreload = intent.getBooleanExtra(KEY_PRELOAD, true)

        // When no schema was passed, neither path runs, so no adapter is created and the list
        // stays blank.
        if (intent.getBooleanExtra(KEY_EXTERNAL_TEMPLATE_BUNDLE, false)) {
            schema?.let {
                usePreload = false
                initViewWithTemplateBundle(it)
            }
        } else {
            schema?.let {
                initViewWithoutTemplateBundle(it)
            }
        }
    }

    private fun initViewWithTemplateBundle(schema: Uri) {
        ForestLoader.loadAsync(
            url = schema.toString(),
            scene = Scene.LYNX_TEMPLATE,
            requestConfig = null,
        ) callback@{ response ->
            if (!response.isSucceed) {
                // A failed load ends setup silently, with no adapter and no data.
                return@callback
            }
            ForestResponseProvider(schema, response).provideByteArray()?.let {
                val bundle = TemplateBundle.fromTemplate(it)
                adapter = AnnieXCardAdapter(lynxViewModelList, bundle, reuseMode, lifecycle)
                findViewById<RecyclerView>(R.id.card_list).apply {
                    adapter = this@AnnieXCardTestActivity.adapter
                    layoutManager = LinearLayoutManager(this@AnnieXCardTestActivity)
                }
                // The models get the schema without enable_lynx_predecode, while the bundle was
                // loaded from the full schema.
                generateData(schema.removeQueryParameterSafely("enable_lynx_predecode"))
            }
        }
    }

    private fun initViewWithoutTemplateBundle(schema: Uri?) {
        adapter = AnnieXCardAdapter(lynxViewModelList, null, reuseMode, lifecycle)
        findViewById<RecyclerView>(R.id.card_list).apply {
            adapter = this@AnnieXCardTestActivity.adapter
            layoutManager = LinearLayoutManager(this@AnnieXCardTestActivity)
        }
        schema?.let { generateData(it) }
    }

    private fun generateData(schema: Uri) {
        // Model creation runs on a new plain thread, off the main thread; the fields it reads were
        // set in onCreate before this starts.
        Thread {
            val lynxParamSchema = extraLynxParamSchema
            val enableCanvas: Boolean
            val enableCanvasOptimize: Boolean
            val builderParam: LynxBuilderParams
            // Canvas flags and builder params come from the separate Lynx-params schema when one
            // was passed, otherwise from the card schema itself; for example, with extra params
            // given, enable_canvas on the card schema is ignored.
            if (lynxParamSchema == null) {
                enableCanvas = schema.getBooleanQueryParameter("enable_canvas", false)
                enableCanvasOptimize = schema.getBooleanQueryParameter("enable_canvas_optimize", false)
                builderParam = LynxBuilderParams.fromUri(schema)
            } else {
                enableCanvas = lynxParamSchema.getBooleanQueryParameter("enable_canvas", false)
                enableCanvasOptimize =
                    lynxParamSchema.getBooleanQueryParameter("enable_canvas_optimize", false)
                builderParam = LynxBuilderParams.fromUri(lynxParamSchema)
            }
            val annieXApi = AnnieXApi(lynxBuilderParams = builderParam, isDebug = true)
            // Treated as false when the builder params carry no Lynx group.
            val enableDynamicV8 = builderParam.getLynxGroup()?.enableDynamicV8() ?: false
            BulletLogger.printLog(
                "$builderParam" +
                        ", enableCanvas: $enableCanvas" +
                        ",  enableCanvasOptimize: $enableCanvasOptimize" +
                        ", enableDynamicV8 = $enableDynamicV8",
                tag = "AnnieXCardViewHolder"
            )
            repeat(cardCount) {
                // With a hydrate schema, the SSR model also gets ssrOptions pointing at that URL
                // with empty global props; without one it only gets enableSSR = true.
                val cardModel = if (isSSR) {
                    hydrateSchema?.let { ssrHydrateUri ->
                        annieXApi.createModel(
                            schema,
                            usePreload = usePreload,
                            globalProps = TemplateData.empty()
                        ).copy(
                            enableSSR = true,
                            ssrOptions = LynxModel.Options(
                                ssrUrl = ssrHydrateUri.toString(),
                                globalProps = TemplateData.empty(),
                            )
                        )
                    } ?: annieXApi.createModel(
                        schema,
                        usePreload = usePreload,
                        globalProps = TemplateData.empty()
                    ).copy(enableSSR = true)
                } else {
                    annieXApi.createModel(
                        schema,
                        usePreload = usePreload,
                        globalProps = TemplateData.empty()
                    )
                }
                // Appended on the worker thread, not the UI thread.
                lynxViewModelList += cardModel
            }
            // Only refresh the list if the activity has not been destroyed, and only once
            if (isReleased.compareAndSet(false, true)) {
                runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the activity released so a generateData still running does not post a refresh.
        isReleased.set(true)
    }

    /**
     * Calls AppCompatActivity.onStop directly; lancetOnStop uses it because onStop itself is
     * overridden to route through that function.
     */
    fun onStopTwin() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is reached only through lancetOnStop, which calls onStopTwin first.
        lancetOnStop(this)
    }

    companion object {
        /**
         * Intent extra keys read in onCreate; callers must use these to pass the schema, flags and
         * card count.
         */
        const val KEY_SCHEMA = "keySchema"
        const val KEY_LYNX_PARAMS = "keyLynxParams"
        const val KEY_REUSE_MODE = "keyReuseWay"
        const val KEY_IS_SSR = "keyIsSSR"
        const val KEY_SSR_HYDRATE_SCHEMA = "keySSRHydrateSchema"
        const val KEY_EXTERNAL_TEMPLATE_BUNDLE = "keyExternalBundle"
        const val KEY_PRELOAD = "keyPreload"
        const val KEY_CARD_COUNT = "keyCardCount"

        // Stops the activity, then flushes pending pre-draw callbacks when the enter-transition optimizer is active
        @JvmStatic
        fun lancetOnStop(activity: AnnieXCardTestActivity) {
            activity.onStopTwin()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any Throwable from the dispatch is caught and ignored, so stopping is not
                    // interrupted by it.
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
