/*
 * Holds an unbound property reference to the payload of any ListState.
 */
package com.bytedance.jedi.arch.ext.list

val PayloadProperty1 = ListState<*, *>::payload
