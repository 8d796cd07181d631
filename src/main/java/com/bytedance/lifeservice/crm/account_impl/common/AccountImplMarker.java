package com.bytedance.lifeservice.crm.account_impl.common;

import kotlin.i;

/**
 * Empty final class; it carries no state or behaviour and exists only as a type to reference.
 */
@i
public final class AccountImplMarker {
}
