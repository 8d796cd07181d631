/*
 * An empty final class with no fields or methods, carrying only the Kotlin Metadata annotation.
 */
package com.bytedance.lifeservice.crm.account_impl.common;

import kotlin.Metadata;

@Metadata
public final class AccountImplMarker {
}
