/*
 * Holds an unbound property reference to the refresh status of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val RefreshProperty4 = ListState<*, *>::refresh
