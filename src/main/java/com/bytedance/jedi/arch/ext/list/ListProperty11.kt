/*
 * Holds an unbound property reference to the list of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val ListProperty11 = ListState<*, *>::list
