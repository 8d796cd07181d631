/*
 * Holds an unbound property reference to loadMore for any ListState of any type.
 */
package com.bytedance.jedi.arch.ext.list

val LoadMoreProperty5 = ListState<*, *>::loadMore
