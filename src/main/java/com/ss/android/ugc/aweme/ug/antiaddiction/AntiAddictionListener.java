/*
 * Empty interface; it adds a type to implementers but requires no methods.
 */
package com.ss.android.ugc.aweme.ug.antiaddiction;

public interface AntiAddictionListener {
}
