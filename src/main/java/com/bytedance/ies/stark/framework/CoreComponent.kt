/*
 * Bundles the per-activity objects a plugin session needs: the host Activity, the container
 * ViewGroup, the plugin modules and the StarkMenuController. Builder gathers them through chained
 * setters, and build() copies each one into a new CoreComponent, so activity, menuController and
 * container must be set before build().
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.ies.stark.framework.ui.StarkMenuController
import com.bytedance.ies.stark.plugin.PluginModule

class CoreComponent {

    lateinit var activity: Activity

    lateinit var container: ViewGroup

    /**
     * Defaults to an empty list, so a component built without setPluginModules still has a usable
     * list.
     */
    var pluginModules: MutableList<PluginModule> = ArrayList()

    lateinit var menuController: StarkMenuController

    class Builder {

        private lateinit var activity: Activity

        private var pluginModules: MutableList<PluginModule> = ArrayList()

        private lateinit var menuController: StarkMenuController

        private lateinit var container: ViewGroup

        fun setActivity(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        fun setPluginModules(pluginModules: MutableList<PluginModule>): Builder {
            this.pluginModules = pluginModules
            return this
        }

        fun menuController(menuController: StarkMenuController): Builder {
            this.menuController = menuController
            return this
        }

        fun container(container: ViewGroup): Builder {
            this.container = container
            return this
        }

        /**
         * Throws UninitializedPropertyAccessException if activity, menuController or container was
         * never set; the plugin list is handed over by reference, so later changes to the caller's
         * list show in the component.
         */
        fun build(): CoreComponent {
            val component = CoreComponent()
            component.activity = this.activity
            component.pluginModules = this.pluginModules
            component.menuController = this.menuController
            component.container = this.container
            return component
        }
    }

}
