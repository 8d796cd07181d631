/*
 * A debug screen that takes a schema URI, typed in or scanned from a QR code, and renders it as
 * either a Lynx card or a web card inside one shared container. The schema is stored in
 * StarkGlobalSp under LAST_SCHEMA. It is restored when the screen is set up and rewritten on every
 * open and every scan. Opening a card replaces the container's content and keeps the model and
 * card in fields. The reload and SSR hydrate buttons reuse those fields and do nothing until an
 * open has run. Scan results arrive through the openScan callback or onActivityResult, and results
 * starting with "xdb" are also passed to HybridDevTool.handleSchema.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.api.AnnieXCardFactory
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.debug.R
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.android.anniex.ui.AnnieXLifeCycle
import com.bytedance.android.anniex.web.AnnieXWebView
import com.bytedance.android.anniex.web.core.AnnieXWebLifeCycle
import com.bytedance.android.anniex.web.core.WebModelBuilder
import com.bytedance.android.anniex.web.core.WebViewProvider
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.kit.resourceloader.loader.LoaderUtil
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.zenlafen.tasm.TemplateData

class AnnieXCardPlaygroundActivity : BaseDebugActivity() {
    companion object {
        private const val LAST_SCHEMA = "anniex_card_playground_last_schema"
         /**
          * QRCODE_REQ is matched in onActivityResult and CAMERA_PERMISSION_REQ in
          * onRequestPermissionsResult; the two values must stay distinct so the handlers can tell
          * the results apart.
          */
         const val QRCODE_REQ = 0x101
        const val CAMERA_PERMISSION_REQ = 0x102
    }

    private lateinit var etSchema: EditText
    private lateinit var cardContainer: ScrollView
    /**
     * These model and card pairs hold the most recently opened Lynx and web cards. They stay null
     * until the matching open button runs, and each new open overwrites them.
     */
    private var annieXLynxModel: LynxModel? = null
    private var annieXLynxCard: AnnieBaseView? = null
    private var annieXWebModel: AnnieXWebModel? = null
    private var annieXWebCard: AnnieXWebView? = null
    private var btnScan: Button? = null
    private var btnLynxOpen: Button? = null
    private var btnLynxReloadTemplate: Button? = null
    private var btnLynxRenderSSRHydrate: Button? = null
    private var btnWebOpen: Button? = null
    private var btnWebReload: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_annie_xcard_playground)

        setupAction()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scan is started again on this request code whatever grantResults holds.
        if (requestCode == CAMERA_PERMISSION_REQ) {
            startQrCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All three conditions must hold, so a cancelled scan or missing data leaves the schema
        // field unchanged.
        if (requestCode == QRCODE_REQ && resultCode == RESULT_OK && data != null) {
            val scanResult = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")
            if (scanResult != null) {
                // A scan starting with "xdb" is handled by the dev tool and also written into the
                // schema field, so both paths run.
                if (scanResult.startsWith("xdb")) {
                    HybridDevTool.handleSchema(scanResult)
                }
                onGetScanResult(scanResult)
            }
        }
    }

    private fun setupAction() {
        AnnieXDebugConfig.init(this)

        mTitleBar.title = "AnnieXCard Playground 入口"

        btnScan = findViewById<Button>(R.id.btn_scan)
        btnScan!!.setOnClickListener {
            startQrCode()
        }

        btnLynxOpen = findViewById<Button>(R.id.btn_lynx_open)
        btnLynxOpen!!.setOnClickListener {
            openAnnieXLynxCard()
            // The guard keeps a click from touching the lateinit container before setupAction has
            // assigned it at its end, which would throw.
            if (::cardContainer.isInitialized) {
                cardContainer.smoothScrollTo(0, 0)
            }
        }

        btnLynxReloadTemplate = findViewById<Button>(R.id.btn_lynx_reload_template)
        btnLynxReloadTemplate!!.setOnClickListener {
            // Inside apply, this is the stored Lynx model, so reloading reuses the schema of the
            // last open rather than the current text in the field.
            annieXLynxModel?.apply {
                annieXLynxCard?.reloadTemplate(this)
                if (this@AnnieXCardPlaygroundActivity::cardContainer.isInitialized) {
                    cardContainer.smoothScrollTo(0, 0)
                }
            }
        }

        btnLynxRenderSSRHydrate = findViewById<Button>(R.id.btn_lynx_render_ssr_hydrate)
        btnLynxRenderSSRHydrate!!.setOnClickListener {
            annieXLynxModel?.apply {
                annieXLynxCard?.renderSSRHydrate(this)
            }
        }

        btnWebOpen = findViewById<Button>(R.id.btn_web_open)
        btnWebOpen!!.setOnClickListener {
            openAnnieXWebCard()
            if (::cardContainer.isInitialized) {
                cardContainer.smoothScrollTo(0, 0)
            }
        }

        btnWebReload = findViewById<Button>(R.id.btn_web_reload)
        btnWebReload!!.setOnClickListener {
            annieXWebCard?.reload()
            if (::cardContainer.isInitialized) {
                cardContainer.smoothScrollTo(0, 0)
            }
        }

        // The default is returned when nothing has been saved yet, and the field is only filled
        // when the stored value is non-empty.
        val lastSchema = StarkGlobalSp.getString(LAST_SCHEMA, "")
        etSchema = findViewById(R.id.et_schema)
        if (LoaderUtil.isNotNullOrEmpty(lastSchema)) {
            etSchema.setText(lastSchema)
        }
        cardContainer = findViewById<ScrollView>(R.id.card_container)
    }

    private fun openAnnieXLynxCard() {
        var data: Uri? = null
        // Empty input shows a toast and leaves data null, so the early return below stops before
        // any card is built.
        if (etSchema.text.isNullOrEmpty()) {
            Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
        } else {
            val schemaStr = etSchema.text.toString()
            // The schema is saved before it is parsed or loaded, so even a schema that fails to
            // load is restored on the next launch.
            StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
            data = Uri.parse(schemaStr)
        }

        if (data == null) {
            return
        }
        if (!data.isHierarchical) {
            Toast.makeText(this, "无效的schema", Toast.LENGTH_LONG).show()
        }

        // Create lynx view builder params.
        val builderParams = LynxBuilderParams.fromUri(data)

        // Create AnnieXApi
        val api = AnnieXApi(lynxBuilderParams = builderParams)

        // Create TemplateData.
        val temp = TemplateData.empty()

        // Create LynxModel
        val model = api.createModel(data, true, temp)

        // Create LifeCycle
        val lifeCycle = object : AnnieXLifeCycle {
            // Both failure callbacks show the same toast, so a view-level error and a URI-level
            // error look alike to the user.
            override fun onLoadFailed(view: AnnieBaseView, erroMsg: String) {
                super.onLoadFailed(view, erroMsg)
                Toast.makeText(this@AnnieXCardPlaygroundActivity, "加载失败", Toast.LENGTH_LONG).show()
            }

            override fun onLoadFail(uri: Uri, exception: Throwable) {
                super.onLoadFail(uri, exception)
                Toast.makeText(this@AnnieXCardPlaygroundActivity, "加载失败", Toast.LENGTH_LONG).show()
            }

            // The template source and whether it came from memory are only logged; nothing else
            // reacts to this callback.
            override fun onTemplateReady(resFrom: String, isFromMemory: Boolean) {
                super.onTemplateReady(resFrom, isFromMemory)
                Log.d("AnnieXCardPlayground", "====onTemplateReady==== resFrom: $resFrom, isFromMemory: $isFromMemory")
            }
        }

        // Create AnnieXCard
        val card = AnnieXCardFactory.createCard<AnnieBaseView>(this@AnnieXCardPlaygroundActivity, model)

        // The fields are set before load starts, so the reload and hydrate buttons can act on this
        // card while it is still loading.
        this.annieXLynxModel = model
        this.annieXLynxCard = card
        // Clearing the container first keeps only one card on screen, and it removes a web card as
        // well when switching to Lynx.
        findViewById<FrameLayout>(R.id.card_container).removeAllViews()
        findViewById<FrameLayout>(R.id.card_container).addView(card)

        // Load
        card.load(model, lifeCycle = lifeCycle)
    }

    /**
     * This follows the same steps as openAnnieXLynxCard but builds a web model marked
     * cross-platform and pre-render, and it loads through WebViewProvider.
     */
    private fun openAnnieXWebCard() {
        val uri: Uri?
        if (etSchema.text.isNullOrEmpty()) {
            Toast.makeText(this, "Schema为空", Toast.LENGTH_LONG).show()
            uri = null
        } else {
            val schemaStr = etSchema.text.toString()
            StarkGlobalSp.putString(LAST_SCHEMA, schemaStr)
            uri = Uri.parse(schemaStr)
        }

        if (uri == null) {
            return
        }
        if (!uri.isHierarchical) {
            Toast.makeText(this, "无效的schema", Toast.LENGTH_LONG).show()
        }

        // Create web model builder.
        val builder = WebModelBuilder()

        // Create WebModel
        val model = builder.build(uri.toString(), isCrossPlatform = true, isPreRender = true)

        // Create LifeCycle
        val lifeCycle = object : AnnieXWebLifeCycle {
            // Only onLoadFail reacts; the other callbacks are empty, so a successful load gives no
            // feedback.
            override fun onLoadStart(url: String?, view: WebView?) {
            }

            override fun onLoadFail(url: String?, view: WebView?, e: Throwable) {
                Toast.makeText(this@AnnieXCardPlaygroundActivity, "加载失败", Toast.LENGTH_LONG).show()
            }

            override fun onViewDestroy(url: String?, view: WebView?, e: Throwable?) {
            }

            override fun onRuntimeReady(url: String?, view: WebView?) {
            }

            override fun onLoadUriSuccess(url: String?, view: WebView?) {
            }
        }

        // Create AnnieXCard
        val card = WebViewProvider.createWebView(this@AnnieXCardPlaygroundActivity)

        this.annieXWebModel = model
        this.annieXWebCard = card
        findViewById<FrameLayout>(R.id.card_container).removeAllViews()
        // The web card is not a view itself, so its getView() result is what gets placed in the
        // container.
        findViewById<FrameLayout>(R.id.card_container).addView(card.getView())

        // Load
        card.load(this@AnnieXCardPlaygroundActivity, lifeCycle, model)
    }

    private fun startQrCode() {
        // A null scan result is ignored; a non-null result goes through the same "xdb" check as
        // onActivityResult.
        HybridDevTool.openScan(this) { scanResult ->
            if (scanResult != null) {
                if (scanResult.startsWith("xdb")) {
                    HybridDevTool.handleSchema(scanResult)
                }
                onGetScanResult(scanResult)
            }
        }
    }

    /**
     * This fills the field and saves the value but opens no card; the user still has to press an
     * open button.
     */
    private fun onGetScanResult(scanResult: String) {
        etSchema.setText(scanResult)
        StarkGlobalSp.putString(LAST_SCHEMA, scanResult)
    }

    override fun onStop() {
        super.onStop()
        // Only when EnterTransitionCrashOptimizer has a context, and only on Lollipop or later,
        // does this force a pre-draw pass on the decor view. Any Throwable from that pass is
        // swallowed, so onStop always completes.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
