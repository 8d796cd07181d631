/*
 * Final class with no fields, taken by ICommerceService's link-opening methods.
 */
package com.ss.android.ugc.aweme.main.service;

import kotlin.Metadata;

@Metadata
public final class AdLinkParams {
}
