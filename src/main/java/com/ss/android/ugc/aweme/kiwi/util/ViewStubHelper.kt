/*
 * attachStub needs the module's view to be a ViewStub. When the stub has no parent yet, the parent
 * module's view must also exist, or the cast or a !! throws. The container is the view found by
 * parentId, or else the parent's root view.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.ss.android.ugc.aweme.kiwi.ui.QUIModule

/**
 * Places a module whose view is a ViewStub: the stub goes where the module's view would, and is
 * then inflated, the inflated view becoming the module's view.
 */
object ViewStubHelper {

    fun prepareStub(stub: ViewStub, parent: ViewGroup?, context: Context) {
        stub.layoutInflater = LayoutInflater.from(context)
    }

    fun attachStub(module: QUIModule) {
        val stub = module.view as ViewStub
        if (stub.parent == null) {
            val container: ViewGroup = if (module.parentId != View.NO_ID) {
                module.parent!!.view!!.findViewById(module.parentId)!!
            } else {
                module.parent!!.view as ViewGroup
            }
            if (module.params != null) {
                container.addView(stub, module.params)
            } else {
                container.addView(stub)
            }
        }
        // inflate swaps the stub in its container for the inflated layout, which then becomes the
        // module's view.
        module.view = stub.inflate()
    }
}
