/*
 * Drives a panel through CLOSE, OPENING, OPEN and CLOSING, showing it as a modal debug dialog over
 * the top activity. expand needs installed plugins and a CLOSE state, then expandAsFloatView
 * either shows a cached dialog again or builds a new StarkPluginView panel. collapse moves OPEN to
 * CLOSING, posts a "global_panel_hide" event and dismisses the dialog. Every state change goes
 * through setMenuState, which tells listeners only about real changes, and the dialog's dismiss
 * listener calls collapse, so a user dismissal and a programmatic collapse both end in CLOSE.
 */
package com.bytedance.ies.stark.framework.ui

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.Toast
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.MenuState
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.StarkMenu
import com.bytedance.ies.stark.framework.listener.OnMenuStateChangedListener
import com.bytedance.ies.stark.plugin.PluginManager
import com.bytedance.ies.stark.slardar.SlardarUtil
import com.bytedance.ies.stark.util.ViewUtil
import java.lang.ref.WeakReference
import android.app.Dialog

class StarkMenuController : StarkMenu {
    /**
     * Listeners are held strongly in the order they were added. Duplicates are allowed: a listener
     * added twice is notified twice, and remove drops only one entry.
     */
    private val onMenuStateChangedListeners = mutableListOf<OnMenuStateChangedListener>()

    private var currentMenuState :MenuState = MenuState.CLOSE
    override fun getMenuState():MenuState{
        return currentMenuState
    }

    override fun expand():Boolean{
        // While plugins are not installed, a toast is shown and the state is left unchanged.
        if (!PluginManager.hasInstalled()) {
            Toast.makeText(Stark.topActivity(), "HDT 初始化中...", Toast.LENGTH_SHORT).show();
            return false
        }
        // Only a CLOSE menu can expand. OPENING, OPEN and CLOSING all return false, so repeated
        // calls never stack dialogs.
        if (currentMenuState != MenuState.CLOSE) {
            return false
        }
        // OPENING is published before any dialog exists; expandAsFloatView must finish in OPEN or
        // CLOSE on every path.
        setMenuState(MenuState.OPENING)

        return expandAsFloatView()
    }

    /**
     * Held weakly so the controller does not keep the dialog, and through it the activity, alive.
     */
    private var pluginDialogRef: WeakReference<Dialog>? = null

    private fun expandAsFloatView(): Boolean {
        if (Stark.topActivity() == null) {
            setMenuState(MenuState.CLOSE)
            return false
        }
        // An earlier dialog still held by the weak reference and owned by the current top activity
        // is shown again instead of building a new panel.
        pluginDialogRef?.let {
            if (it.get() != null) {
                val it = it.get()
                // The identity check against the top activity keeps a dialog that belongs to an
                // earlier activity from being shown again.
                if (it != null && !it.isShowing && it.ownerActivity === Stark.topActivity()) {
                    it.show()
                    setMenuState(MenuState.OPEN)
                    return true
                }
            }
        }


        val params = ViewUtil.DebugPanelParams()
        params.isModal = true
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val view = StarkPluginView(ContextThemeWrapper(Stark.topActivity(), R.style.Stark_Base))
        val dialog = ViewUtil.showDebugPanel(
                Stark.topActivity(),
                view,
                params)
        pluginDialogRef = WeakReference(dialog)
        // Setting the owner is what lets the reuse check above match on a later expand.
        Stark.topActivity()?.let { dialog?.setOwnerActivity(it) }
        // A user dismissal runs collapse, which moves OPEN through CLOSING to CLOSE. When collapse
        // itself dismisses the dialog, the state is already CLOSING, so this nested call returns
        // false.
        dialog?.setOnDismissListener {
            collapse()
        }

        // A null dialog returns the state to CLOSE, so a later expand call can try again.
        return if (dialog == null) {
            setMenuState(MenuState.CLOSE)
            false
        } else {
            setMenuState(MenuState.OPEN)
            true
        }
    }


    override fun collapse():Boolean{
        // Only an OPEN menu collapses; any other state returns false and posts no event.
        if (currentMenuState == MenuState.OPEN) {
            setMenuState(MenuState.CLOSING)
            SlardarUtil.Builder("global_panel_hide")
                .build()
                .post()
        } else {
            return false
        }

        return collapseAsFloatView()
    }

    private fun collapseAsFloatView(): Boolean {
        try {
            // If the dialog has already been collected, the state still returns to CLOSE.
            val dialog = pluginDialogRef?.get()
            if (dialog != null) {
                dialog.dismiss()
            }
            setMenuState(MenuState.CLOSE)
        } catch (ignore: Throwable) {
        }
        // Returns true whether or not the dismissal succeeded.
        return true
    }

    fun onPause() {

    }

    fun onResume() {

    }

    private fun setMenuState(newState: MenuState) {
        // Setting the same state does nothing, so each distinct transition reaches listeners once,
        // synchronously and in the order they were added.
        if (currentMenuState != newState) {
            currentMenuState = newState
            onMenuStateChangedListeners.forEach {
                it.onMenuStateChanged(newState)
            }
        }
    }

    override fun addOnMenuStateChangedListener(listener: OnMenuStateChangedListener) {
        onMenuStateChangedListeners.add(listener)
    }

    override fun removeOnMenuStateChangedListener(listener: OnMenuStateChangedListener): Boolean {
        return onMenuStateChangedListeners.remove(listener)
    }
}
