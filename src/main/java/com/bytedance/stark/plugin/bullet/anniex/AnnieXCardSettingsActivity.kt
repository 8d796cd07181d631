package com.bytedance.stark.plugin.bullet.anniex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.Toast
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.api.LynxModelLauncher
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.debug.R
import com.bytedance.android.anniex.monitor.AnnieXMonitor
import com.bytedance.ies.bullet.base.BulletBaseInitializer
import com.bytedance.ies.bullet.kit.resourceloader.loader.LoaderUtil
import com.bytedance.ies.bullet.service.base.locator.ServiceLocator
import com.bytedance.ies.bullet.service.router.RouterService
import com.bytedance.ies.bullet.service.schema.SchemaHandler
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXCardTestActivity
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXContextFreeTestActivity
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXLitePageTestActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.zenlafen.tasm.TemplateData

/**
 * 极简化卡片打开页面，支持设置lynx-settings
 */
class AnnieXCardSettingsActivity : BaseDebugActivity() {

    companion object {
        /**
         * The order of these names matters: getLynxParamsFromSettings sends the spinner's selected
         * index, not the name. Picking "ALL_ON_UI" gives thread_strategy=0, and "MULTI_THREADS"
         * gives thread_strategy=3.
         */
        private val THREAD_STRATEGY_LIST = arrayOf(
                "ALL_ON_UI",
                "MOST_ON_TASM",
                "PART_ON_LAYOUT",
                "MULTI_THREADS"
        )

        /**
         * openPage also sends the selected index as keyReuseWay, so "ReloadTemplate" goes out as 0
         * and "ResetData" as 2.
         */
        private val REUSE_STRATEGY_LIST = arrayOf(
                "ReloadTemplate",
                "UpdateData",
                "ResetData")

        /**
         * Every path that reads the schema field saves the text under this key, and so does a scan
         * result; initView reads it back to refill the field.
         */
        private const val LAST_SCHEMA = "anniex_card_last_schema"
        /**
         * onActivityResult only accepts a scanner result when it arrives with this request code.
         */
        const val QRCODE_REQ = 0x101
        /**
         * When a permission result comes back with this code, scanning starts again whatever
         * grantResults holds.
         */
        const val CAMERA_PERMISSION_REQ = 0x102

        /**
         * This lives in the companion, so every instance sees it. It is written on the worker
         * thread in createAnnieXLynxEngine and read on the UI thread by openFromEngine, and an
         * empty string means no model has been created yet.
         */
        var lynxModelSessionId  = "";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView and setupView run, because both look up their
        // views by id.
        setContentView(R.layout.xdebugger_bullet_activity_anniex_card_settings)
        initView()
        setupView()
    }

    private fun setupView() {
        mTitleBar?.setTitle("AnnieX极简化卡片测试入口")
        findViewById<Button>(R.id.btn_scan).setOnClickListener {
            startQrCode()
        }
        findViewById<Button>(R.id.btn_open).setOnClickListener {
            openCommonPage()
        }

        // The switch only shows or hides the settings panel. The open paths read isChecked again
        // at the moment they run to decide whether to use the settings.
        findViewById<Switch>(R.id.btn_override_settings).setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<LinearLayout>(R.id.ll_settings).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        findViewById<Button>(R.id.btn_create_engine).setOnClickListener {
            createAnnieXLynxEngine()
        }

        findViewById<Button>(R.id.btn_open_from_engine).setOnClickListener {
            openFromEngine()
        }
        findViewById<Button>(R.id.btn_ssr).setOnClickListener {
            openSSRPage()
        }
        findViewById<Button>(R.id.create_flow).setOnClickListener {
            createFlow()
        }
        findViewById<Button>(R.id.use_flow).setOnClickListener {
            useFlow()
        }
        findViewById<Button>(R.id.use_lite_page).setOnClickListener {
            useLitePage()
        }
    }
    /**
     * Only createFlow sets this, and only for this activity instance, so useFlow must run
     * afterwards on the same screen.
     */
    private var currentSessionId:String?=null
    /**
     * The bid comes from a plain substring test: any schema containing "webcast" uses the bid
     * "webcast", and any other uses "default_bid". An empty field shows a toast and creates no
     * session.
     */
    private fun createFlow() {
        BulletBaseInitializer.init(this)
        var bid = "default_bid"
        val schema = if (findViewById<EditText>(R.id.et_schema).text.isNullOrEmpty()) {
            Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
            null
        } else {
            val schemaStr = findViewById<EditText>(R.id.et_schema).text.toString()
            bid = if (schemaStr.contains("webcast")) "webcast" else "default_bid"
            StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
            Uri.parse(schemaStr)
        }
        if (schema != null) {
            this.currentSessionId = AnnieXDebugConfig.createSession(application, bid, schema, null)
        }
    }

    /**
     * Appends the session id from createFlow to the schema as __x_session_id and opens it through
     * the RouterService registered for the bid, using the same substring rule as createFlow.
     */
    private fun useFlow() {



        val schema = if (findViewById<EditText>(R.id.et_schema).text.isNullOrEmpty()) {
            Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
            null
        } else {
            val schemaStr = findViewById<EditText>(R.id.et_schema).text.toString()
            StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
            Uri.parse(schemaStr)?.buildUpon()?.appendQueryParameter("__x_session_id",currentSessionId)?.build()
        }
        // The bid is worked out again from the current field text. If the field is edited between
        // createFlow and useFlow, the bid can differ from the one the session was created with.
        val bid = if (findViewById<EditText>(R.id.et_schema).text.toString().contains("webcast")) "webcast" else "default_bid"
        val routerService = ServiceLocator.getService(bid, RouterService::class.java)
        // If no RouterService is registered for the bid, or the field was empty, nothing opens and
        // no message is shown.
        if (routerService != null && schema != null) {
            routerService.open(this@AnnieXCardSettingsActivity, schema)
        }
    }

    /**
     * Passes the schema to AnnieXLitePageTestActivity as a string extra. With an empty field,
     * schema is null, and Kotlin's null.toString() puts the text "null" into the extra while the
     * activity still starts.
     */
    private fun useLitePage() {

        val schema = if (findViewById<EditText>(R.id.et_schema).text.isNullOrEmpty()) {
            Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
            null
        } else {
            val schemaStr = findViewById<EditText>(R.id.et_schema).text.toString()
            val bid = if (schemaStr.contains("webcast")) "webcast" else "default_bid"
            StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
            Uri.parse(schemaStr)
        }
        val intent = Intent(this, AnnieXLitePageTestActivity::class.java)
        intent.putExtra("schema", schema.toString())
        startActivity(intent)
    }

    /**
     * Opens the model stored by createAnnieXLynxEngine by passing only its session id. Until that
     * method has succeeded, this shows a toast asking for the engine and model to be created
     * first.
     */
    private fun openFromEngine() {
     if (lynxModelSessionId != ""){
         val intent=Intent(this,AnnieXContextFreeTestActivity::class.java)
         intent.putExtra("sessionId",lynxModelSessionId)
         startActivity(intent)
     }else {
         Toast.makeText(this,"请先创建Engine以及lynxModel", Toast.LENGTH_LONG).show()
     }


    }


    /**
     * Builds a LynxModel from the schema on a new thread and launches it. It also records the
     * session with AnnieXMonitor, stores the model in LynxModelHolder and remembers its id in
     * lynxModelSessionId for openFromEngine.
     */
    private fun createAnnieXLynxEngine() {
        try {
            val schema = if (findViewById<EditText>(R.id.et_schema).text.isNullOrEmpty()) {
                Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
                null
            } else {
                val schemaStr = findViewById<EditText>(R.id.et_schema).text.toString()
                StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
                Uri.parse(schemaStr)
            }
                // Building and launching the model runs off the UI thread. The surrounding try
                // only covers parsing the schema and starting the thread, so run() catches its own
                // exceptions and shows them as a toast.
                object : Thread() {
                    override fun run() {
                        try {
                        if (schema != null) {
                            // With the override switch on, the builder params come from the
                            // lynxSettings URI; with it off, they come from the schema URI itself.
                            var lparam = if (findViewById<Switch>(R.id.btn_override_settings).isChecked) {
                                getLynxParamsFromSettings()
                            } else {
                                null
                            }

                            var builderParams = if (lparam == null) {
                                LynxBuilderParams.fromUri(schema)
                            } else {
                                LynxBuilderParams.fromUri(lparam)
                            }
                            var model: LynxModel = AnnieXApi(null, null, builderParams, true).createModel(schema, true, TemplateData.empty())
                            // If getSessionId() returns null, the !! throws. The catch below turns
                            // that into a toast, and nothing is stored or launched.
                            lynxModelSessionId = model.getSessionId()!!
                            AnnieXMonitor.recordSession(model.getSessionId(), null)
                            // The model is stored under its session id, which is the same id
                            // openFromEngine later passes as the "sessionId" extra.
                            LynxModelHolder.putModel(model.getSessionId(), model)

                            LynxModelLauncher.launch(this@AnnieXCardSettingsActivity, model, null, null)
                    }
                        } catch (throwable: Throwable) {
                            // run() executes on the worker thread, so the toast has to be posted
                            // to the UI thread.
                            runOnUiThread { Toast.makeText(this@AnnieXCardSettingsActivity, "openPage error: $throwable", Toast.LENGTH_LONG).show() }
                        }

                }
        }.start()

        } catch (throwable: Throwable) {
            Toast.makeText(this, "openPage error: $throwable", Toast.LENGTH_LONG).show()

        }
    }

    private fun initView() {
        // AnnieXDebugConfig is initialised here, before any button can trigger createFlow or the
        // other open paths.
        AnnieXDebugConfig.init(this)
        findViewById<Switch>(R.id.btn_open_preload).isChecked = true
        findViewById<Switch>(R.id.btn_external_template_bundle).isChecked = false

        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, THREAD_STRATEGY_LIST)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val strategySpinner = findViewById<Spinner>(R.id.list_strategy)
        strategySpinner.adapter = adapter
        // Both spinners start at index 0, so without user changes thread_strategy=0 and
        // keyReuseWay=0.
        strategySpinner.setSelection(0) // default is ALL_ON_UI

        val lastSchema: String? = StarkGlobalSp.getString(LAST_SCHEMA, "")
        // A missing or empty stored schema leaves the field as the layout defines it.
        if (LoaderUtil.isNotNullOrEmpty(lastSchema)) {
            findViewById<EditText>(R.id.et_schema).setText(lastSchema)
        }

        val reuseAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, REUSE_STRATEGY_LIST)
        reuseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val reuseStrategySpinner = findViewById<Spinner>(R.id.list_reuse_mode)
        reuseStrategySpinner.adapter = reuseAdapter
        reuseStrategySpinner.setSelection(0)
    }

    /**
     * A scan result that starts with "xdb" also goes to HybridDevTool.handleSchema. Every non-null
     * result, xdb or not, is then written into the field and saved.
     */
    private fun startQrCode() {
        HybridDevTool.openScan(this) {
            if (it == null) return@openScan
            if (it.startsWith("xdb")) {
                HybridDevTool.handleSchema(it)
            }
            onGetScanResult(it)
        }
    }

    private fun onGetScanResult(result: String) {
        findViewById<EditText>(R.id.et_schema).setText(result)
        StarkGlobalSp.putString(LAST_SCHEMA, result)
    }

    /**
     * An empty field shows a toast and opens nothing. Any exception from parsing or opening the
     * schema is shown as a toast instead of crashing the screen.
     */
    private fun openCommonPage() {
        try {
            val schema = if (findViewById<EditText>(R.id.et_schema).text.isNullOrEmpty()) {
                Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
                null
            } else {
                val schemaStr = findViewById<EditText>(R.id.et_schema).text.toString()
                StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
                Uri.parse(schemaStr)
            }
            if (schema != null) {
                openPage(schema, false);
            }
        } catch (throwable: Throwable) {
            Toast.makeText(this, "openPage error: $throwable", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens an SSR page using fixed SSR and hydrate script URIs; the schema field is not read.
     */
    private fun openSSRPage() {
        val ssrSchema = Uri.parse("sslocal://ssr?url=https://static.example/ssrtest/hydrate_dom_change/ssr.js")
        val hydrateSchema = Uri.parse("https://static.example/ssrtest/hydrate_dom_change/template.js")
        openPage(ssrSchema, true, hydrateSchema)
    }

    /**
     * Collects the current switch, spinner and field values as extras for AnnieXCardTestActivity.
     * The settings URI is added only when the override switch is on, and the hydrate URI only when
     * one is given.
     */
    private fun openPage(schema: Uri, isSSR: Boolean, hydrateSchema: Uri? = null) {
        try {

            // A non-hierarchical schema only produces a warning toast; the method still goes on to
            // start the activity.
            if (!schema.isHierarchical) {
                Toast.makeText(this, "无效的schema", Toast.LENGTH_LONG).show()
            }

            // An empty field gives 1 card, and "0" or "-3" also become 1. Non-numeric text such as
            // "abc" makes parseInt throw, and the catch shows it as a toast.
            val cardNum: Int = if (findViewById<EditText>(R.id.et_card_number).text.isNullOrEmpty()) {
                1
            } else {
                val number = Integer.parseInt(findViewById<EditText>(R.id.et_card_number).text.toString())
                if (number > 0) {
                    number
                } else {
                    1
                }
            }

            val intent = Intent(this, AnnieXCardTestActivity::class.java)

            if (findViewById<Switch>(R.id.btn_override_settings).isChecked) {
                intent.putExtra("keyLynxParams", getLynxParamsFromSettings())
            }
            intent.putExtra("keyExternalBundle", findViewById<Switch>(R.id.btn_external_template_bundle).isChecked)
            intent.putExtra("keyPreload", findViewById<Switch>(R.id.btn_open_preload).isChecked)
            intent.putExtra("keySchema", schema)
            intent.putExtra("keyCardCount", cardNum)
            intent.putExtra("keyReuseWay", findViewById<Spinner>(R.id.list_reuse_mode).selectedItemPosition)
            intent.putExtra("keyIsSSR", isSSR)

            if (hydrateSchema != null) {
                intent.putExtra("keySSRHydrateSchema", hydrateSchema)
            }
            startActivity(intent)
        } catch (throwable: Throwable) {
            Toast.makeText(this, "openPage error: $throwable", Toast.LENGTH_LONG).show()
        }
    }

    fun getLynxParamsFromSettings(): Uri {
        val parameters = StringBuilder().append("lynxSettings://settings?")
        if (findViewById<Switch>(R.id.btn_enable_canvas).isChecked) {
            parameters.append("enable_canvas=1")
            parameters.append("&")
        }
        if (findViewById<Switch>(R.id.btn_enable_canvas_optimize).isChecked) {
            parameters.append("enable_canvas_optimize=1")
            parameters.append("&")
        }
        if (findViewById<Switch>(R.id.btn_enable_dynamicV8).isChecked) {
            parameters.append("enable_dynamic_v8=1")
            parameters.append("&")
        }
        if (findViewById<Switch>(R.id.btn_enable_code_cache).isChecked) {
            parameters.append("enable_code_cache=1")
            parameters.append("&")
        }

        if (findViewById<Switch>(R.id.btn_enable_font_scale).isChecked) {
            parameters.append("enable_font_scale=1")
            parameters.append("&")
        }

        if (findViewById<Switch>(R.id.btn_enable_view_zoom).isChecked) {
            parameters.append("enable_view_zoom=1")
            parameters.append("&")
        }

        if (!findViewById<EditText>(R.id.edit_group).text.isNullOrEmpty()) {
            // The group text is appended exactly as typed, with no URI encoding.
            parameters.append("group=" + findViewById<EditText>(R.id.edit_group).text)
            parameters.append("&")
        }

        if (!findViewById<EditText>(R.id.et_font_scale).text.isNullOrEmpty()) {
            // Text that does not parse as a float is dropped without a message. "2" is written as
            // font_scale=2.0 because it goes through Float.
            val fontScale = findViewById<EditText>(R.id.et_font_scale).text?.toString()?.toFloatOrNull()
            if (fontScale != null) {
                parameters.append("font_scale=$fontScale")
                parameters.append("&")
            }
        }

        if (!findViewById<EditText>(R.id.et_view_zoom).text.isNullOrEmpty()) {
            val viewZoom = findViewById<EditText>(R.id.et_view_zoom).text?.toString()?.toFloatOrNull()
            if (viewZoom != null) {
                parameters.append("view_zoom=$viewZoom")
                parameters.append("&")
            }
        }

        if (findViewById<Switch>(R.id.btn_enable_safe_point).isChecked) {
            parameters.append("preset_safe_point=1")
            parameters.append("&")
        }

        if (findViewById<Switch>(R.id.btn_enable_lynx_air).isChecked) {
            parameters.append("air_strict_mode=1")
            parameters.append("&")
        }

        if (!findViewById<EditText>(R.id.et_preset_width).text.isNullOrEmpty()) {
            val width = findViewById<EditText>(R.id.et_preset_width).text?.toString()?.toIntOrNull()
            // Width and height are added only when they are positive integers, so "0", "-5" or
            // "1.5" leave the parameter out.
            if (width != null && width > 0) {
                parameters.append("lynx_preset_width=$width")
                parameters.append("&")
            }
        }

        if (!findViewById<EditText>(R.id.et_preset_height).text.isNullOrEmpty()) {
            val height = findViewById<EditText>(R.id.et_preset_height).text?.toString()?.toIntOrNull()
            if (height != null && height > 0) {
                parameters.append("lynx_preset_height=$height")
                parameters.append("&")
            }
        }

        parameters.append("thread_strategy=" + findViewById<Spinner>(R.id.list_strategy).selectedItemPosition)
        return Uri.parse(parameters.toString())
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQ) {
            startQrCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == QRCODE_REQ && resultCode == Activity.RESULT_OK && data != null) {
            // The scanner returns its text in this extra. A null value ends handling; otherwise
            // the value takes the same xdb and field-update path as startQrCode.
            val result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")
            if (result == null) return
            if (result.startsWith("xdb")) {
                HybridDevTool.handleSchema(result)
            }
            onGetScanResult(result)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // 手动触发一次decorView的preDraw
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any exception from the preDraw dispatch is discarded, so it cannot break onStop.
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Holds an optional list of SchemaHandler interceptors, which is null by default.
     */
    class Config {
        var interceptors: List<SchemaHandler>? = null
    }
}
