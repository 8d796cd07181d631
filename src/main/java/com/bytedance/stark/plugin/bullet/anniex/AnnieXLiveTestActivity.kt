package com.bytedance.stark.plugin.bullet.anniex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.android.annie.api.card.HybridCard
import com.bytedance.android.annie.api.card.IHybridComponent
import com.bytedance.android.annie.api.monitor.CommonLifecycle
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.kit.resourceloader.loader.LoaderUtil
import com.bytedance.ies.stark.framework.HybridDevTool
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.ies.stark.util.NReflectUtils
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AnnieXLiveTestActivity : BaseDebugActivity() {
    /**
     * The card last made by the load button, or null after removal or a failed lookup; the remove
     * button and onDestroy call release on it.
     */
    private var hybridCard: HybridCard? = null
    private lateinit var edSchema: EditText
    private lateinit var flParent: FrameLayout
    private lateinit var edWidth: EditText
    private lateinit var edHeight: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xdebugger_bullet_activity_anniex_live_test)
        // initView runs first so AnnieXDebugConfig is set up and the restored schema is in
        // et_schema before setupView wires the buttons that read it.
        initView()
        setupView()
    }

    private fun setupView() {
        mTitleBar.setTitle("AnnieXLive Card 测试入口")

        edSchema = findViewById(R.id.et_schema)
        flParent = findViewById(R.id.fl_parent)
        findViewById<View?>(R.id.btn_scan)?.setOnClickListener { startQrCode() }

        //加载AnnieXLive Card
        findViewById<Button>(R.id.tv_load).setOnClickListener {
            // A blank or rejected schema only shows the toast from the check and loads nothing.
            if (!checkAnnieXLiveCardSchema(edSchema.text.toString())) return@setOnClickListener

            //invoke `getHybridCard` of the live browser service by reflection
            hybridCard = loadAnnieXLiveCard()
            // A null result, from a lookup that failed and was logged, skips loading and leaves
            // flParent untouched.
            hybridCard?.let {
                (it as IHybridComponent).load()
                // A size is used only when both fields are filled, as pixel counts: 300 and 200
                // give a 300x200 px card centered in flParent; otherwise addView applies its
                // default layout params.
                if (edWidth.text.isNotEmpty() && edHeight.text.isNotEmpty()) {
                    val params =
                        FrameLayout.LayoutParams(
                            edWidth.text.toString().toInt(),
                            edHeight.text.toString().toInt()
                        )
                    params.gravity = Gravity.CENTER
                    // Index -1 appends the card after any views already in flParent.
                    flParent.addView(it as View?, -1, params)
                } else {
                    flParent.addView(it as View?, -1)
                }
            }
        }

        //卸载AnnieXLive Card
        findViewById<Button>(R.id.tv_remove).setOnClickListener {
            // Release comes before the view is removed, and the field is cleared so onDestroy does
            // not release this card again.
            hybridCard?.release()
            hybridCard = null
            flParent.removeAllViews()
        }

        //加载AnnieXLive Page
        findViewById<Button>(R.id.tv_page).setOnClickListener {
            if (!checkAnnieXLivePageSchema(edSchema.text.toString())) return@setOnClickListener
            openAnnieXLivePage()
        }

        //加载AnnieXLive Popup
        findViewById<Button>(R.id.tv_popup).setOnClickListener {
            if (!checkAnnieXLivePopupSchema(edSchema.text.toString())) return@setOnClickListener
            openAnnieXLivePopup()
        }
        // Bound after the listeners; they are read only inside the load click, which cannot fire
        // before setupView returns.
        edWidth = findViewById(R.id.ed_width)
        edHeight = findViewById(R.id.ed_height)
    }

    /**
     * Calls requireService on the live ServiceManager with the IBrowserService class, then calls
     * getHybridCard on that service with this activity, the parsed schema and a fresh
     * CommonLifecycle. Any Throwable, such as a missing class or method or a result that is not a
     * HybridCard, is logged under TAG and yields null.
     */
    private fun loadAnnieXLiveCard(): HybridCard? {
        var hybridCard: HybridCard? = null
        try {
            var browserIService =
                NReflectUtils.reflect("com.bytedance.android.live.utility.ServiceManager")
                    .method(
                        "requireService",
                        Class.forName("com.bytedance.android.live.browser.IBrowserService")
                    )
                    .get<Any>()
            val uri = Uri.parse(edSchema.text.toString())
            val commonLifecycle = CommonLifecycle()
            hybridCard = NReflectUtils.reflect(browserIService).method(
                "getHybridCard",
                this,
                uri,
                commonLifecycle
            ).get() as HybridCard?
        } catch (e: Throwable) {
            BulletLogger.printLog("${e.message}", tag = TAG)
        }
        return hybridCard
    }

    /**
     * Page and popup use the same route call and differ only in the schema check run before it; a
     * route failure is swallowed, so the user sees nothing.
     */
    private fun openAnnieXLivePage() {
        try {
            SmartRouter.buildRoute(this, edSchema.text.toString())
                .open()
        } catch (t: Throwable) {
            // catch it
        }
    }

    private fun openAnnieXLivePopup() {
        try {
            SmartRouter.buildRoute(this, edSchema.text.toString())
                .open()
        } catch (t: Throwable) {
            // catch it
        }
    }

    private fun checkAnnieXLiveCardSchema(schema: String): Boolean {
        if (schema.isEmpty()) {
            Toast.makeText(this, "schema is empty", Toast.LENGTH_SHORT).show()
            return false
        }

        val uri = Uri.parse(schema)

        // The prefix is matched on the raw string, so letter case must match exactly.
        if (!schema.startsWith("sslocal://webcast_")) {
            Toast.makeText(this, "schema is not AnnieXLive Schema", Toast.LENGTH_SHORT).show()
            return false
        }

        if (uri.getQueryParameter("type") == "popup"
            || uri.getQueryParameter("type") == "fullscreen"
        ) {
            Toast.makeText(this, "schema is not AnnieXLive Card Schema", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun checkAnnieXLivePopupSchema(schema: String): Boolean {
        if (schema.isEmpty()) {
            Toast.makeText(this, "schema is empty", Toast.LENGTH_SHORT).show()
            return false
        }

        val uri = Uri.parse(schema)

        if (!schema.startsWith("sslocal://webcast_")) {
            Toast.makeText(this, "schema is not AnnieXLive Schema", Toast.LENGTH_SHORT).show()
            return false
        }

        // Only type=popup passes; a missing type fails, because null is not "popup".
        if (uri.getQueryParameter("type") != "popup") {
            Toast.makeText(this, "schema is not AnnieXLive Popup Schema", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun checkAnnieXLivePageSchema(schema: String): Boolean {
        if (schema.isEmpty()) {
            Toast.makeText(this, "schema is empty", Toast.LENGTH_SHORT).show()
            return false
        }

        val uri = Uri.parse(schema)

        if (!schema.startsWith("sslocal://webcast_")) {
            Toast.makeText(this, "schema is not AnnieXLive Schema", Toast.LENGTH_SHORT).show()
            return false
        }

        // A missing type or type=fullscreen passes; for example type=card is rejected.
        if (uri.getQueryParameter("type") != null && uri.getQueryParameter("type") != "fullscreen") {
            Toast.makeText(
                this,
                "schema is not AnnieXLive Page Schema",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        return true
    }

    private fun initView() {
        AnnieXDebugConfig.init(this)
        // Only onGetScanResult writes this key, so a schema typed by hand is not restored next
        // time.
        val lastSchema = StarkGlobalSp.getString(LAST_SCHEMA, "")
        if (LoaderUtil.isNotNullOrEmpty(lastSchema)) {
            findViewById<EditText>(R.id.et_schema).setText(lastSchema)
        }
    }

    private fun startQrCode() {
        HybridDevTool.openScan(this) { result ->
            result?.let {
                // A result starting with xdb is also passed to HybridDevTool.handleSchema, but it
                // is still placed in the field and saved like any other result.
                if (it.startsWith("xdb")) {
                    HybridDevTool.handleSchema(it)
                }
                onGetScanResult(it)
            }
        }
    }

    private fun onGetScanResult(_schema: String) {
        findViewById<EditText>(R.id.et_schema).setText(_schema)
        StarkGlobalSp.putString(LAST_SCHEMA, _schema)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 258; the scan is restarted whenever this request returns, without reading
        // grantResults.
        if (requestCode == CAMERA_PERMISSION_REQ) { // 请求二维码
            startQrCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 257 with RESULT_OK; the extra is handled the same way as the openScan
        // callback in startQrCode.
        if (requestCode == QRCODE_REQ && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult")?.let {
                if (it.startsWith("xdb")) {
                    HybridDevTool.handleSchema(it)
                }
                onGetScanResult(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hybridCard?.release()
    }

    companion object {
        const val TAG = "AnnieXLiveCardTestActivity"
        /**
         * (1 shl 8) + 1 is 257 and the camera code is 258, so the two result callbacks cannot
         * confuse their requests.
         */
        const val QRCODE_REQ = (1 shl 8) + 1
        const val CAMERA_PERMISSION_REQ = (1 shl 8) + 2
        private const val LAST_SCHEMA = "anniex_live_card_last_schema"

        /**
         * Runs the activity's real onStop through the twin method. Then, only if
         * EnterTransitionCrashOptimizer has a context and the SDK is Lollipop or newer, it forces
         * a pre-draw pass on the decor view's ViewTreeObserver and ignores any Throwable from it.
         */
        @JvmStatic
        fun com_bytedance_stark_plugin_bullet_anniex_AnnieXLiveTestActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(
            anniex: AnnieXLiveTestActivity
        ) {
            anniex.`com_bytedance_stark_plugin_bullet_anniex_AnnieXLiveTestActivity__onStop$___twin___`()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        val viewTreeObserver = anniex.window.decorView.viewTreeObserver
                        viewTreeObserver.dispatchOnPreDraw()
                    } catch (t: Throwable) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Exists so the static companion function can reach super.onStop, which only a member of this
     * class may call.
     */
    fun `com_bytedance_stark_plugin_bullet_anniex_AnnieXLiveTestActivity__onStop$___twin___`() {
        super.onStop()
    }

    /**
     * Every stop goes through the companion function instead of calling super.onStop directly.
     */
    override fun onStop() {
        com_bytedance_stark_plugin_bullet_anniex_AnnieXLiveTestActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(
            this
        )
    }
}
