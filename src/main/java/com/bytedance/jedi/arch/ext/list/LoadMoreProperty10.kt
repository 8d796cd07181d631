/*
 * Holds an unbound property reference to the loadMore status of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val LoadMoreProperty10 = ListState<*, *>::loadMore
