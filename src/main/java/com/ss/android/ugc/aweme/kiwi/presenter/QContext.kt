/*
 * Gives presenters access to a bound view's Context, its hosting activity, an optional fragment, a
 * lifecycle owner and ViewModels. Presenters create one per bind and then fill in fragment and
 * uiManager. ViewModel lookups go through ViewModelProvider, using the factory from a host that
 * implements QViewModelOwner.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModelOwner

/**
 * QContext 为上下文容器, 用于在控制器中获取上下文数据
 *
 * 在 Presenter 绑定视图时创建.
 * */
class QContext(private val view: View) {

    /**
     * Stays null under QPresenter. QFragmentPresenter assigns it, which changes what
     * lifecycleOwner returns and lets the one-argument vmOfFragment be used.
     */
    var fragment: Fragment? = null
    /**
     * Assigned only when bind receives a non-null manager; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiManager: QUIManager

    fun context(): Context = view.context

    fun appContext(): Context = view.context.applicationContext

    /**
     * 获取当前控制器所在的 Activity.
     * 该方法不一定安全, 请根据需要使用.
     * */
    fun <T: FragmentActivity>activity() = view.context as T

    /**
     * 有 Fragment 时返回 Fragment, 否则返回 Activity
     * */
    fun lifecycleOwner(): LifecycleOwner = fragment ?: activity<FragmentActivity>()

    fun <T: QViewModel>vmOfActivity(clazz: Class<T>): T {
        // The view's context must implement QViewModelOwner, otherwise this cast throws
        // ClassCastException.
        val owner = view.context as QViewModelOwner
        return ViewModelProvider(activity<FragmentActivity>(), owner.factory).get(clazz)
    }

    fun <T : QViewModel>vmOfFragment(clazz: Class<T>): T {
        // Needs fragment to be set and to implement QViewModelOwner; a null fragment makes this
        // cast throw.
        val owner = fragment as QViewModelOwner
        return ViewModelProvider(fragment!!, owner.factory).get(clazz)
    }

    /**
     * 获取对应的 Fragment ViewModel
     * */
    fun <T : QViewModel>vmOfFragment(clazz: Class<T>, fragment: Fragment): T {
        val owner = fragment as QViewModelOwner
        return ViewModelProvider(fragment, owner.factory).get(clazz)
    }

    /**
     * 使用指定的 Factory 获取对应的 Fragment ViewModel
     * */
    fun <T : QViewModel>vmOfFragment(clazz: Class<T>, fragment: Fragment, factory: ViewModelProvider.Factory) =
        ViewModelProvider(fragment, factory).get(clazz)

    /**
     * 获取对应的 Fragment ViewModel.
     * 若获取 ViewModel 时抛出 IllegalStateException, 返回 null
     * */
    fun <T: QViewModel>asyncVmOfFragment(clazz: Class<T>, fragment: Fragment): T? {
        return try {
            val owner = fragment as QViewModelOwner
            ViewModelProvider(fragment, owner.factory).get(clazz)
        } catch (e: IllegalStateException) {
            null
        }
    }
}
