/*
 * Empty implementation with a package-private constructor, so only code in this package can create
 * it.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

@Metadata
public final class CommerceImmunityServiceDefault implements CommerceImmunityService {
    CommerceImmunityServiceDefault() {
    }
}
