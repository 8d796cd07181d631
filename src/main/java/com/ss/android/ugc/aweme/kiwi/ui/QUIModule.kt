/*
 * Base for a UI module that builds its own view and owns a presenter plus optional child modules.
 * The three-argument init attaches it to a QUIManager and a parent, runs the subclass
 * init(context) hook, then asks the subclass for its presenter and sub-modules. Because of that
 * order, those factories run after uiManager and parent are set.
 */
package com.ss.android.ugc.aweme.kiwi.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.presenter.QIPresenter
import java.util.ArrayList

abstract class QUIModule {

    /**
     * lateinit, so reading it before the three-argument init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiManager: QUIManager

    var parent: QUIModule? = null

    internal var visibility: Int = View.VISIBLE

    internal var isChildOnly: Boolean = false

    internal val parentId: Int

    internal val params: ViewGroup.LayoutParams?

    var subModules: List<QUIModule>? = null

    internal var viewCreated: Boolean = false

    internal var pendingBind: Boolean = false

    internal var presenter: QIPresenter? = null
    internal var model: QModel? = null
    var view: View? = null

    @JvmOverloads
    constructor(parentId: Int = View.NO_ID, params: ViewGroup.LayoutParams? = null) {
        this.parentId = parentId
        this.params = params
    }

    //子Module构造
    constructor(params: ViewGroup.LayoutParams) : this(View.NO_ID, params)

    abstract fun onCreateView(ctx: Context, parent: ViewGroup?): View

    fun init(context: Context, uiManager: QUIManager, parent: QUIModule?) {
        this.uiManager = uiManager
        this.parent = parent
        init(context)
        // Both factories are called on every init, after the hook, so they can rely on state
        // prepared in init(context).
        presenter = presenter()
        subModules = subModules()
    }

    open fun init(context: Context) {

    }

    open fun groupId(): String = ""

    abstract fun presenter(): QIPresenter

    open fun subModules(): MutableList<QUIModule>? = null

    open fun onViewCreated(view: View) {

    }

    /**
     * The model defaults to null, so visibility can be asked without a model; the base version
     * reports VISIBLE whatever it is given.
     */
    open fun visibility(model: QModel? = null): Int = View.VISIBLE

    /**
     * 只有当均visibility为Visible时有效
     * 返回true，则表明Module模块冲突参考点，子类需要实现具体的handleConflict方法
     */
    open fun isOnly(model: QModel? = null) = false

    /**
     * 返回true则表示修改了visibility值
     */
    open fun handleVisibility(visibility: Int): Boolean = false

    /**
     * OnlyModule 之间 以及 OnlyModule 与 PrimaryModule 之间的冲突解决
     */
    open fun handleConflict(conflictModule: ArrayList<QUIModule>, model: QModel?): QUIAction {
        return QUIAction.NONE
    }
}
