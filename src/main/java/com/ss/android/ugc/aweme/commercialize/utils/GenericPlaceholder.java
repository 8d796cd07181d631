/*
 * Empty generic class whose type parameter T appears in no member.
 */
package com.ss.android.ugc.aweme.commercialize.utils;

import kotlin.Metadata;

@Metadata
public class GenericPlaceholder<T> {
}
