/*
 * Builds a white, scrollable status page for a tab container, showing read-only title/value rows.
 * createContent puts TextAction subclasses into lists, has DebugActionManager turn a list into a
 * titled layout, and adds that layout to the ScrollView. Most rows read the HybridMonitor
 * singleton's setting-manager init config each time getValue runs, and show an empty string when
 * the config or field is null. The APM row instead checks whether a class can be loaded.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager
import com.bytedance.ies.stark.framework.ui.action.TextAction
import com.bytedance.xdebugger.plugin.hybridmonitor.R

class IntegrationFragment(context: Context) : TabFragment(context) {

    override val pageTitle: CharSequence
        get() = "Integration Page"

    override val pageTitleView: View
        get() {
            return TabTitleView(context, "STATUS", R.drawable.ic_info)
        }

    override fun createContent(): View {
        return ScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            background = ColorDrawable(Color.WHITE)

            // The order of add calls below is the order the rows are handed to the layout builder.
            val basicInfo = mutableListOf<TextAction>()
            val configInfo = mutableListOf<TextAction>()

            basicInfo.add(SdkVersionAction())
            basicInfo.add(ApmStatusAction())
            basicInfo.add(AppIdAction())
            basicInfo.add(AppVersionAction())
            basicInfo.add(ChannelAction())
            basicInfo.add(ReportHostAction())

            configInfo.add(ServerConfigIdAction())

            // A ScrollView may hold only one direct child, so all rows are grouped into one layout
            // before addView.
            val basicInfoLayout = DebugActionManager.buildActionsLayout(
                context,
                basicInfo,
                "",
                "Basic Info"
            )

            // The Config Info layout is built but not attached to the view
            DebugActionManager.buildActionsLayout(
                context,
                configInfo,
                "",
                "Config Info"
            )

            addView(basicInfoLayout)
        }
    }

    private class SdkVersionAction : TextAction() {
        override fun getTitle(): String = "SDK Version"

        override fun getValue(context: Context): String {
            // This is a fixed string, so it does not change with the monitor library actually on
            // the classpath.
            return "1.5.14-alpha.27-domestic"
        }
    }

    private class ApmStatusAction : TextAction() {
        override fun getTitle(): String = "Apm Status"

        override fun getValue(context: Context): String {
            // Class.forName succeeds only when the class is present and loadable. Any Throwable,
            // including ClassNotFoundException or a linkage error, becomes "Error" instead of
            // crashing the page.
            val valid = try {
                Class.forName("com.bytedance.apm6.foundation.context.a")
                true
            } catch (t: Throwable) {
                false
            }
            return if (valid) "Ok" else "Error"
        }
    }

    private class ReportHostAction : TextAction() {
        override fun getTitle(): String = "Report Host"

        override fun getValue(context: Context): String {
            // initConfig may be null before the monitor is set up. The safe call and elvis then
            // give an empty row instead of an exception.
            return HybridMonitor.getInstance().getHybridSettingManager().initConfig?.host ?: ""
        }
    }

    private class AppIdAction : TextAction() {
        override fun getTitle(): String = "APPID"

        override fun getValue(context: Context): String {
            // This uses the same null fallback as the host row: a missing config or aid shows an
            // empty string.
            return HybridMonitor.getInstance().getHybridSettingManager().initConfig?.aid ?: ""
        }
    }

    private class ChannelAction : TextAction() {
        override fun getTitle(): String = "Channel"

        override fun getValue(context: Context): String {
            return HybridMonitor.getInstance().getHybridSettingManager().initConfig?.channel ?: ""
        }
    }

    private class AppVersionAction : TextAction() {
        override fun getTitle(): String = "APP Version"

        override fun getValue(context: Context): String {
            return HybridMonitor.getInstance().getHybridSettingManager().initConfig?.appVersion ?: ""
        }
    }

    private class ServerConfigIdAction : TextAction() {
        override fun getTitle(): String = "Server Config ID"

        override fun getValue(context: Context): String {
            return super.getValue(context)
        }
    }
}
