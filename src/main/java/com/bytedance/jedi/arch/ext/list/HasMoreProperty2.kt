/*
 * Holds an unbound property reference to hasMore for any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val HasMoreProperty2 = ListState<*, *>::hasMore
