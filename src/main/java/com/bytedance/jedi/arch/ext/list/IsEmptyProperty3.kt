/*
 * Holds an unbound property reference to the isEmpty flag of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val IsEmptyProperty3 = ListState<*, *>::isEmpty
