/*
 * Builds one row view per debug action, choosing the layout by the action's concrete type and
 * wiring the row's controls to the action's callbacks. Each user interaction is reported as a
 * Slardar event when a group or plugin name is given. Rows also register on their action's
 * listener list, so a value emitted through the action later is written back into the row's
 * switch, text field or spinner. Both builders return null when the context is null.
 */
package com.bytedance.ies.stark.framework.ui.action

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.slardar.SlardarUtil

object DebugActionManager {
    /**
     * Inflates the list container and appends one row per action in list order; an empty list
     * gives an empty container.
     */
    fun buildActionsLayout(context: Context?, actions: List<IAction>, groupName: String? = null, pluginName: String? = null): LinearLayout? {
        return context?.let {
            (LayoutInflater.from(it).inflate(R.layout.stark_action_list, null) as LinearLayout).apply {
                actions.forEach {
                    addView(buildActionView(context, it, groupName, pluginName))
                }
            }
        }
    }

    fun buildActionView(context: Context?, action: IAction, groupName: String? = null, pluginName: String? = null): View? {
        return context?.let {
            // Inflating through this wrapper lets the row layouts resolve attributes from the
            // Stark_Base style whatever theme the given context has.
            val themeWrapper = ContextThemeWrapper(it, R.style.Stark_Base)
            val inflater = LayoutInflater.from(themeWrapper)
            when (action) {
                is ButtonAction -> {
                    val actionView = inflater.inflate(R.layout.stark_action_button, null)
                    actionView.findViewById<TextView>(R.id.tv_module_title).text = action.title
                    val desc = action.desc
                    // A null or empty description hides the line; otherwise it is made visible and
                    // filled.
                    if (desc.isNullOrEmpty()) {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.GONE
                    } else {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.VISIBLE
                        actionView.findViewById<TextView>(R.id.tv_module_desc).text = desc
                    }
                    actionView.setOnClickListener {
                        sendSlardarEvent(groupName, pluginName, action.title)
                        action.onClick(context)
                    }

                    actionView
                }
                is SwitchAction -> {
                    val actionView = inflater.inflate(R.layout.stark_action_switch, null)
                    actionView.findViewById<TextView>(R.id.tv_module_title).text = action.title
                    val desc = action.desc
                    if (desc.isNullOrEmpty()) {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.GONE
                    } else {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.VISIBLE
                        actionView.findViewById<TextView>(R.id.tv_module_desc).text = desc
                    }
                    // The initial state is set before the change listener is attached, so filling
                    // in defaultStatus does not call onSwitch or send an event.
                    actionView.findViewById<Switch>(R.id.switch_action).isChecked = action.defaultStatus(it)
                    actionView.findViewById<Switch>(R.id.switch_action).setOnCheckedChangeListener { button, isChecked ->
                        // Revert the switch when the action rejects the change
                        if (!action.onSwitch(it, isChecked)) {
                            // Setting isChecked here does not fire this listener again: the switch
                            // skips its listener for a change made while it is running.
                            button.isChecked = !isChecked
                        }
                        // The event is sent even when onSwitch rejected the change.
                        sendSlardarEvent(groupName, pluginName, action.title)
                    }
                    // A tap anywhere on the row flips the switch, which runs the change listener
                    // above, so row taps and switch taps follow the same path.
                    actionView.setOnClickListener {
                        actionView.findViewById<Switch>(R.id.switch_action).apply {
                            isChecked = !isChecked
                        }
                    }
                    // Every row built for this action adds its own listener. When an emitted value
                    // differs from the current state, setting isChecked here runs the change
                    // listener, so onSwitch is called with that value and an event is sent.
                    action.addActionListener(object : IActionListener<Boolean> {
                        override fun onAction(checked: Boolean) {
                            actionView.findViewById<Switch>(R.id.switch_action).apply {
                                isChecked = checked
                            }
                        }
                    })
                    actionView
                }
                is InputAction -> {
                    val actionView = inflater.inflate(R.layout.stark_action_edit, null)
                    actionView.findViewById<TextView>(R.id.tv_edit_title).text = action.title
                    actionView.findViewById<EditText>(R.id.edit_action).setText(action.defaultText(it))
                    actionView.findViewById<EditText>(R.id.edit_action).hint = action.hint(it)
                    actionView.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
                        // The submit button calls onSave directly, not save, so the action's
                        // listeners are not notified by this click.
                        action.onSave(context, actionView.findViewById<EditText>(R.id.edit_action).text.toString())
                        sendSlardarEvent(groupName, pluginName, action.title)
                    }
                    // An emitted string replaces whatever is in the field.
                    action.addActionListener(object : IActionListener<String> {
                        override fun onAction(t: String) {
                            actionView.findViewById<EditText>(R.id.edit_action).setText(t)
                        }
                    })

                    actionView
                }
                is SpinnerAction -> {
                    val actionView = inflater.inflate(R.layout.stark_action_spinner, null)
                    actionView.findViewById<TextView>(R.id.tv_module_title).text = action.title
                    val desc = action.desc
                    if (desc.isNullOrEmpty()) {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.GONE
                    } else {
                        actionView.findViewById<TextView>(R.id.tv_module_desc).visibility = View.VISIBLE
                        actionView.findViewById<TextView>(R.id.tv_module_desc).text = desc
                    }
                    // The spinner reports the initial selection once; skip that callback
                    var firstSelect = true
                    // The list is fetched once; the adapter and both callbacks index into this
                    // same list, so spinner positions map directly onto it.
                    val list = action.getList(it)
                    val adapter = ArrayAdapter(
                        it,
                        android.R.layout.simple_spinner_item,
                        list
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    actionView.findViewById<Spinner>(R.id.spinner_action).adapter = adapter
                    actionView.findViewById<Spinner>(R.id.spinner_action).setSelection(action.defaultSelectedIndex(it))
                    actionView.findViewById<Spinner>(R.id.spinner_action).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            if (firstSelect) {
                                firstSelect = false
                                return
                            }
                            action.onSelected(it, list[position])
                            sendSlardarEvent(groupName, pluginName, action.title)
                        }
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                    action.addActionListener(object : IActionListener<String> {
                        override fun onAction(t: String) {
                            // The emitted item is located by its position in the list captured
                            // above.
                            actionView.findViewById<Spinner>(R.id.spinner_action).setSelection(list.indexOf(t))
                        }
                    })

                    actionView
                }
                is TextAction -> {
                    val actionView = inflater.inflate(R.layout.stark_action_text, null)
                    actionView.findViewById<TextView>(R.id.tv_title).text = action.title
                    // The value is read once, when the row is built.
                    actionView.findViewById<TextView>(R.id.tv_value).text = action.getValue(it)
                    actionView.setOnClickListener {
                        action.onClick(context)
                        sendSlardarEvent(groupName, pluginName, action.title)
                    }
                    actionView
                }
                else -> {
                    // Any other action type gets a plain TextView that shows only the title and
                    // does not react to clicks.
                    TextView(it).also { it.text = action.title  }
                }
            }
        }
    }

    private fun sendSlardarEvent(groupName: String?, pluginName: String?, title: String?) {
        // No event is sent unless the group or plugin name is non-empty. A missing name is sent as
        // "unknown", so groupName = "net" with pluginName = null posts plugin_name "unknown".
        if (groupName.isNullOrEmpty() && pluginName.isNullOrEmpty()) {
            return
        }
        SlardarUtil.Builder("list_table_item_click")
            .addCategory("group_name", groupName ?: "unknown")
            .addCategory("plugin_name", pluginName ?: "unknown")
            .addCategory("title", title ?: "unknown")
            .build().post()
    }
}
