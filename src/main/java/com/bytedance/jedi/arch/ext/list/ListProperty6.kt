/*
 * Holds an unbound property reference to the item list of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val ListProperty6 = ListState<*, *>::list
