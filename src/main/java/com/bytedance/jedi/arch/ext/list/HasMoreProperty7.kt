/*
 * Holds an unbound property reference to the hasMore flag of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val HasMoreProperty7 = ListState<*, *>::hasMore
