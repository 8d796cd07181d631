/*
 * Declares a public class with no fields or methods of its own.
 */
package com.ss.android.ugc.aweme.common.misc;

public class PlaceholderEvent {
}
