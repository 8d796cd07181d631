/*
 * Builds and drives a tree of QUIModule objects from one root module: it creates their views,
 * attaches each view to its parent module's view, binds models through presenters, and settles
 * visibility among modules that share a group id. init must run first. It builds the root view at
 * once, registers every module by class in moduleCache, and queues each submodule's build on the
 * work dispatcher. Later steps such as visibility and conflict decisions run through work, while
 * steps that change views are posted to main. groupModule records which modules of each group are
 * currently counted as shown.
 */
package com.ss.android.ugc.aweme.kiwi.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.presenter.QIMust
import com.ss.android.ugc.aweme.kiwi.presenter.QIPresenter
import com.ss.android.ugc.aweme.kiwi.util.HandlerHolder
import com.ss.android.ugc.aweme.kiwi.util.ThreadDispatcher
import com.ss.android.ugc.aweme.kiwi.util.ViewStubHelper

class QUIManager {
    /**
     * Keyed by groupId(). action() removes a module from its list, and buildModule and subVisible
     * add it back, but only for a non-empty id.
     */
    private val groupModule = HashMap<String, ArrayList<QUIModule>>()

    lateinit var context: Context

    private lateinit var main: ThreadDispatcher
    private lateinit var work: ThreadDispatcher

    fun context() = context

    /**
     * Keyed by class, so if two modules share a class the later one registered replaces the
     * earlier one for bind, unbind and setVisibility.
     */
    private val moduleCache = HashMap<Class<*>, QUIModule>()
    /**
     * Set only at the end of init. Until then bind, unbind and setVisibility return without doing
     * anything.
     */
    private var init = false
    private lateinit var rootUIModule: QUIModule

    lateinit var fragment: Fragment
    private lateinit var rootView: View
    fun rootView() = rootView


    fun init(root: QUIModule, context: Context) {
        init(root, context, false)
    }

    /**
     * The root's onCreateView must return a view, because the later !! fails otherwise. That root
     * view's context is also used by createView for every other module.
     */
    fun init(root: QUIModule, context: Context, async: Boolean) {
        this.context = context
        if (async) {
            // Both dispatchers post to a handler on the calling thread
            main = ThreadDispatcher(Handler(), true)
            work = ThreadDispatcher(Handler(), true)
        } else {
            main = ThreadDispatcher(HandlerHolder.getMainHandler(), false)
            work = ThreadDispatcher(HandlerHolder.getWorkHandler(), false)
        }
        this.rootUIModule = root
        rootUIModule.init(context, this, null)
        rootUIModule.view = rootUIModule.onCreateView(context, null)
        rootView = rootUIModule.view!!
        rootUIModule.view!!.visibility = rootUIModule.visibility()
        rootUIModule.viewCreated = true
        rootUIModule.onViewCreated(rootView)
        moduleCache.put(rootUIModule.javaClass, rootUIModule)
        rootUIModule.subModules?.forEach {
            // initModule runs at once, before the queued build, so the module and all its
            // descendants are in moduleCache with their parents set.
            initModule(it, context, this.rootUIModule)
            work.dispatch{
                buildModule(it, context)
            }
        }
        init = true
    }

    fun init(root: QUIModule, context: Context, fragment: Fragment) {
        this.fragment = fragment
        init(root, context)
    }

    /**
     * mustBind runs on the caller's thread across the whole subtree. Visibility is then recomputed
     * on work, and only after that is bindInner posted to main.
     */
    fun <T: QUIModule> bind(moduleClass : Class<T>, model: QModel?) {
        if (!init) {
            return
        }
        moduleCache[moduleClass]?.run {
            bindMust(this, model)
            work.dispatch{
                updateVisibility(this, model)
                main.dispatch{
                    bindInner(this, model)
                }
            }
        }
    }

    /**
     * If any child is isOnly(model), every sibling that is not isOnly is forced to GONE. For
     * example, with children A, B, C where only B is isOnly, A and C become GONE and B takes
     * visibility(model).
     */
    private fun updateVisibility(module: QUIModule, model: QModel?, changeVisibility: Boolean = false) {
        if (changeVisibility && !module.isOnly(model)) {
            module.visibility = View.GONE
        } else {
            module.visibility = module.visibility(model)
        }
        module.subModules?.run {
            // Reset on each pass so that a flag from an earlier model cannot hide children under
            // the new one.
            module.isChildOnly = false
            for (it in this) {
                if(it.isOnly(model)){
                    module.isChildOnly = true
                    break
                }
            }
            for (it in this) {
                updateVisibility(it, model, module.isChildOnly)
            }
        }
    }

    private fun bindMust(module: QUIModule, model: QModel?) {
        (module.presenter as? QIMust<QModel>)?.mustBind(model, this)
        module.subModules?.forEach {
            bindMust(it, model)
        }
    }

    /**
     * Does nothing once an attached fragment has lost its activity. A visible module gets its view
     * created and attached on first use, then bound. A GONE module and its whole subtree are
     * marked pending instead, which is why recursion stops at GONE modules.
     */
    private fun bindInner(module: QUIModule, model: QModel?) {
        if(::fragment.isInitialized &&fragment.activity == null){
            return
        }
        module.model = model
        if (module.visibility != View.GONE) {
            if (module.viewCreated) {
                module.presenter?.run {
                    bind(model, module.view!!, this@QUIManager)
                }
            } else {
                module.view = createView(module)
                addModuleView(module)
                module.viewCreated = true
                module.onViewCreated(module.view!!)
                module.presenter?.run {
                    bind(model, module.view!!, this@QUIManager)
                }
            }
        } else {
            pendingBind(module, model)
        }
        if (module.viewCreated) {
            // Once the view exists, the computed visibility is passed through setVisibility so
            // that group conflicts are resolved, rather than being set directly on the view.
            setVisibility(module::class.java, module.visibility)
        }
        if (module.visibility != View.GONE) {
            module.subModules?.forEach {
                bindInner(it, model)
            }
        }
    }

    /**
     * Stores the model so that moduleCreated can bind the presenter when the view is finally
     * built.
     */
    private fun pendingBind(module: QUIModule, model: QModel?) {
        module.pendingBind = true
        module.model = model
        module.subModules?.forEach {
            pendingBind(it, model)
        }
    }

    fun <T: QUIModule> unbind(moduleClass: Class<T>) {
        if (!init) {
            return
        }
        moduleCache[moduleClass]?.run {
            unbindInner(this)
        }
    }

    /**
     * mustUnbind reaches every module in the subtree, but presenter.unbind is called only for
     * modules whose view was created.
     */
    private fun unbindInner(module: QUIModule) {
        (module.presenter as? QIMust<QModel>)?.mustUnbind()
        if (module.viewCreated) {
            module.presenter?.unbind()
        }
        module.subModules?.forEach {
            unbindInner(it)
        }
    }

    /**
     * GONE or INVISIBLE takes the module out of its group and hides it. Any other value asks
     * action(): NONE and SHOW show the module, REPLACE first hides and drops every other group
     * member, and HIDE keeps the module gone.
     */
    fun <T: QUIModule> setVisibility(moduleClass: Class<T>, visibility: Int) {
        if (!init) {
            return
        }
        moduleCache[moduleClass]?.run {
            work.dispatch{
                if (visibility == View.GONE || visibility == View.INVISIBLE) {
                    group(this).remove(this)
                    moduleVisibility(this, visibility)
                } else {
                    when(action(this)){
                        QUIAction.NONE -> {
                            subVisible(this)
                        }
                        QUIAction.SHOW -> {
                            subVisible(this)
                        }
                        QUIAction.REPLACE -> {
                            group(this).forEach {
                                moduleVisibility(it, View.GONE)
                            }
                            group(this).clear()
                            subVisible(this)
                        }
                        QUIAction.HIDE -> {
                            moduleVisibility(this, View.GONE)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the module and its descendants depth-first, giving each one its parent before any
     * view is built.
     */
    private fun initModule(module: QUIModule, context: Context, parent: QUIModule) {
        moduleCache.put(module.javaClass, module)
        module.init(context, this, parent)
        module.subModules?.forEach {
            initModule(it, context, module)
        }

    }


    /**
     * Skips modules whose default visibility() is GONE, leaving their subtree unbuilt until
     * subVisible or bindInner builds it. HIDE returns before the module is re-added to its group.
     */
    private fun buildModule(module: QUIModule, context: Context) {
        if (module.visibility() == View.GONE) {
            return
        }
        when (action(module)) {
            QUIAction.SHOW -> module.view = createView(module)
            QUIAction.REPLACE -> {
                module.view = createView(module)
                group(module).forEach {
                    moduleVisibility(it, View.GONE)
                }
                group(module).clear()
            }
            QUIAction.NONE -> module.view = createView(module)
            QUIAction.HIDE -> return
        }
        if (module.groupId().isNotEmpty()) {
            group(module).add(module)
        }
        module.subModules?.forEach {
            buildModule(it, context)
        }
        // Children are built and their moduleCreated posts are queued before the parent's. Each
        // child therefore attaches into its parent's view before that parent is itself attached.
        moduleCreated(module, module.visibility())
    }

    // Lets the module resolve a conflict with the other modules of its group
    private fun action(module: QUIModule): QUIAction {
        // Removing the module first means it never conflicts with itself. A group holding [A, B]
        // leads action(A) to call A.handleConflict([B], A.model), while a group holding only [A]
        // gives NONE. Modules with an empty id are never added, so they get NONE.
        val group = group(module)
        group.remove(module)
        return if (group.isNotEmpty()) {
            module.handleConflict(group, module.model)
        } else {
            QUIAction.NONE
        }
    }

    /**
     * Creates the list for a group id on first use, so callers always receive a list they can
     * change.
     */
    private fun group(module: QUIModule): ArrayList<QUIModule> {
        if (groupModule[module.groupId()] == null) {
            groupModule.put(module.groupId(), arrayListOf())
        }
        return groupModule[module.groupId()]!!

    }

    /**
     * Does nothing until the view exists. When showing a presenter that is not yet bound, it binds
     * first. If handleVisibility returns true the module has applied the change itself; otherwise
     * the view is changed only when its visibility differs.
     */
    private fun moduleVisibility(module: QUIModule, visibility: Int) {
        main.dispatch{
            if(::fragment.isInitialized &&fragment.activity == null){
                return@dispatch
            }
            if (module.viewCreated) {
                if (visibility != View.GONE && module.presenter?.hasBind() != true) {
                    module.presenter?.bind(module.model, module.view!!, this)
                }
                if (!module.handleVisibility(visibility)) {
                    if (module.view!!.visibility != visibility) {
                        module.view?.visibility = visibility
                    }
                }
            }
        }
    }

    /**
     * Attaching the view and calling onViewCreated happen before the detached-fragment check. Only
     * the bind and the visibility step are skipped when the activity is gone.
     */
    private fun moduleCreated(module: QUIModule, visibility: Int) {
         main.dispatch{
             addModuleView(module)
            module.viewCreated = true
            module.onViewCreated(module.view!!)
            if(::fragment.isInitialized &&fragment.activity == null){
                return@dispatch
            }
            if (module.pendingBind) {
                module.presenter?.bind(module.model, module.view!!, this)
            }
            if (!module.handleVisibility(visibility)) {
                module.view!!.visibility = visibility
            }
        }
    }

    /**
     * A view that already has a parent is left alone, so repeated calls do not add it twice. A
     * parentId of -1 attaches to the parent module's root view; any other id must match a view
     * inside it.
     */
    private fun addModuleView(module: QUIModule) {
        if (module.view is ViewStub) {
            ViewStubHelper.attachStub(module)
            return
        }

        if(module.view!!.parent != null){
            return
        }

        val viewGroup: ViewGroup = if (module.parentId != -1) {
            module.parent!!.view!!.findViewById(module.parentId)!!
        } else {
            module.parent!!.view as ViewGroup
        }
        if (module.params != null) {
            viewGroup.addView(
                module.view,
                module.params
            )
        } else {
            viewGroup.addView(module.view)
        }

    }

    /**
     * A module with no view is built with its visible subtree; one that already has a view is just
     * shown. Either way it then counts as shown in its group.
     */
    private fun subVisible(module: QUIModule) {
        if (module.view == null) {
            buildSub(module, true)
        } else {
            moduleVisibility(module, View.VISIBLE)
        }
        if (module.groupId().isNotEmpty()) {
            group(module).add(module)
        }
    }

    /**
     * The first module is always built. Descendants whose visibility(model) is GONE are skipped
     * together with their subtrees, and each module that is built is created as VISIBLE.
     */
    private fun buildSub(module: QUIModule, first: Boolean) {
        if (module.visibility(module.model) == View.GONE && !first) {
            return
        }
        module.view = createView(module)
        module.subModules?.forEach {
            buildSub(it, false)
        }
        moduleCreated(module, View.VISIBLE)
    }

    /**
     * Needs module.parent, so the root module never goes through here. The parent's view is passed
     * as the container, and a ViewStub is prepared against it.
     */
    private fun createView(module: QUIModule): View {
        return module.onCreateView(
            this.rootView.context,
            module.parent!!.view as ViewGroup?
        ).apply {
            if (this is ViewStub) {
                ViewStubHelper.prepareStub(
                    this, module.parent!!.view as ViewGroup?, this@QUIManager.rootView.context
                )
            }
        }
    }

}
