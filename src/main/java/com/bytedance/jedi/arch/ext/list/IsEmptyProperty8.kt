/*
 * Holds an unbound property reference to isEmpty for any ListState of any type.
 */
package com.bytedance.jedi.arch.ext.list

val IsEmptyProperty8 = ListState<*, *>::isEmpty
