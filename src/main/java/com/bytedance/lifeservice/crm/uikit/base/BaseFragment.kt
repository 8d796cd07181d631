/*
 * Base fragment that inflates the layout named by getLayoutId, keeps the inflated root view, and
 * builds an optional view model once the view exists. Lifecycle steps from start to destroy are
 * logged under the "BaseFragment" tag. Subclasses supply the layout id and may override
 * createViewModel.
 */
package com.bytedance.lifeservice.crm.uikit.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.utils.log.LsLog

abstract class BaseFragment<VM : ViewModel> : Fragment(), BaseContract {
    private var viewModel: VM? = null

    fun getViewModel() = viewModel

    /**
     * Null until onCreateView runs, then holds the view returned to the fragment manager.
     */
    private var rootView: View? = null

    fun getRootView(): View? {
        return rootView
    }

    private val mLayoutInflater by lazy { LayoutInflater.from(getAppContext()) }

    fun getAppContext(): Context = AppContextManager.getApplicationContext()

    abstract fun getLayoutId(): Int

    open fun createViewModel(): VM? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is created only after the view exists, so getViewModel returns null
        // before onViewCreated.
        initViewModel()
    }

    fun initViewModel() {
        // Each call replaces any earlier view model with a new result of the hook.
        viewModel = createViewModel()
    }

    override fun onStart() {
        super.onStart()
        LsLog.debug("BaseFragment", this, "onStart")
    }

    override fun onResume() {
        super.onResume()
        LsLog.debug("BaseFragment", this, "onResume")
    }

    override fun onStop() {
        super.onStop()
        LsLog.debug("BaseFragment", this, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LsLog.debug("BaseFragment", this, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
