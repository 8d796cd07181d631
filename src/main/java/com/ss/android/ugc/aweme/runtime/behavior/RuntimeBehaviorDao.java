/*
 * Final class with no members; it declares no queries or fields.
 */
package com.ss.android.ugc.aweme.runtime.behavior;

public final class RuntimeBehaviorDao {
}
