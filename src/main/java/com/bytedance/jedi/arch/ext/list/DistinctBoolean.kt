/*
 * Boxes a Boolean (default true); instances compare by identity, not value.
 */
package com.bytedance.jedi.arch.ext.list

class DistinctBoolean(val value: Boolean = true)
