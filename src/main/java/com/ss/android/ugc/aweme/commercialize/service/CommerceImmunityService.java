/*
 * Interface declaring no methods; CommerceImmunityServiceDefault implements it and
 * CommercializeServiceDefault returns that default.
 */
package com.ss.android.ugc.aweme.commercialize.service;

import kotlin.Metadata;

@Metadata
public interface CommerceImmunityService {
}
