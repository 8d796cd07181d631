/*
 * Holds an unbound property reference to refresh for any ListState of any type.
 */
package com.bytedance.jedi.arch.ext.list

val RefreshProperty9 = ListState<*, *>::refresh
