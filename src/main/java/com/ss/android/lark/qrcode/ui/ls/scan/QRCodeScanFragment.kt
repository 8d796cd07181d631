/*
 * Hosts a QR code scanning screen: once the view exists, it puts the scanner's view into a
 * container, registers a result listener and wires the back and album buttons. Fragment start,
 * stop and destroy are forwarded to one lazily created scanner, while resume and pause go to the
 * view model. Each scan result is logged and posted as a ScanResultEvent, and the activity closes
 * afterwards unless QRCodeScanScheme is enabled. Tapping the album entry builds a single-image
 * chooser configuration and reports two tracking events.
 */
package com.ss.android.lark.qrcode.ui.ls.scan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApiProvider
import com.bytedance.lifeservice.crm.qrcode_api.config.QRCodeScanScheme
import com.bytedance.lifeservice.crm.qrcode_api.api.QRCodeTrackConstants
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.uikit.base.BaseFragment
import com.bytedance.lifeservice.crm.uikit.base.obtainViewModel
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.qrcode.R
import com.ss.android.lark.qrcode.ui.lark.QRCodeScanner
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class QRCodeScanFragment : BaseFragment<QRCodeScanViewModel>() {

    companion object {
        fun newInstance(): QRCodeScanFragment {
            return QRCodeScanFragment()
        }
    }

    /**
     * Delegates to getScanViewModel, so the base class and this fragment get the view model the
     * same way, through obtainViewModel.
     */
    override fun createViewModel(): QRCodeScanViewModel = getScanViewModel()

    /**
     * Created on the first getScanner call, which normally comes from initViews; the lifecycle
     * overrides reuse that same instance.
     */
    private val vesdkqrCodeScanner by lazy {
        QRCodeScanner()
    }

    private fun getScanner(): QRCodeScanner {
        return vesdkqrCodeScanner
    }

    private val tag = QRCodeScanFragment::class.java.simpleName

    override fun getLayoutId(): Int {
        return R.layout.qrcode_scan_fragment
    }

    fun getScanViewModel(): QRCodeScanViewModel {
        return obtainViewModel(QRCodeScanViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        initScanViewModel()
    }

    private fun initViews(view: View) {
        val flQrcodeContainer = view.findViewById<FrameLayout>(R.id.fl_qrcode_container)
        // With no attached activity, no scanner view is added and no listener is registered, but
        // the back and album buttons below are still wired.
        activity?.let { activity ->
            getScanner().apply {
                // The scanner's view goes into the container before initScanner is called with the
                // activity and the qrcodeview id.
                flQrcodeContainer.addView(this.createView(flQrcodeContainer))
                initScanner(activity, R.id.qrcodeview,
                        object : QRCodeScanner.OnScanResultListener {
                            override fun onScanResult(result: String) {
                                LsLog.info(tag, "onScanResult: result: ${result}")

                                // The event is posted before the finish check, so subscribers get
                                // the result even when the activity is about to close.
                                ScanResultEvent().also {
                                    it.result = result
                                    EventBusWrapper.post(it)
                                }

                                // The qualified this is needed because a plain this here is the
                                // listener object; while the scheme is enabled the screen stays
                                // open for more scans.
                                if (!QRCodeScanScheme.instance.isEnabled) {
                                    this@QRCodeScanFragment.activity?.finish()
                                }
                            }
                        })
            }
        }

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }
        view.findViewById<LinearLayout>(R.id.ll_scan_from_album).setOnClickListener {
            openAlbum()
        }
    }

    private fun initScanViewModel() {
        val viewModel = getViewModel() as QRCodeScanViewModel?
    }

    override fun onStart() {
        super.onStart()
        // The scanner follows the fragment's start, stop and destroy calls in step.
        getScanner()?.onStart()
    }

    override fun onStop() {
        super.onStop()
        getScanner()?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        getScanner()?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        (getViewModel() as QRCodeScanViewModel?)?.resume()
    }

    override fun onPause() {
        super.onPause()
        (getViewModel() as QRCodeScanViewModel?)?.pause()
    }

    private fun openAlbum() {
        // One grid column, no camera entry, no preview, no compression and at most one item.
        val config = ImageChooserConfig.Builder.create()
                .withGridColumns(1)
                .withShowCamera(false)
                .withPreviewEnabled(false)
                .withCompress(false)
                .withMaxCount(1)
                .build()
        // getChooser may return null, in which case the whole settings chain is skipped.
        MediaChooserApiProvider.INSTANCE.getChooser(activity, "//mediachooser/chooser")
                ?.setMultiSelect(true)
                ?.setConfig(config)
                ?.setShowVideo(true)
                ?.setRequestCode(111)
        // Reports the album click with its entry page, then a scan-result event typed as album,
        // stamped with the current time in milliseconds.
        ServiceManager.get().getService(IAccountDepend::class.java).onEvent(QRCodeTrackConstants.Events.ALBUM_CLICK,
                ParamsBuilder().put("enter_from", "scan_qr_code_page"), true)
        ServiceManager.get().getService(IAccountDepend::class.java).onEvent(QRCodeTrackConstants.Events.SCAN_QR_RESULT,
                ParamsBuilder().put("type", "album").put("timestamp", System.currentTimeMillis()), true)
    }

}
