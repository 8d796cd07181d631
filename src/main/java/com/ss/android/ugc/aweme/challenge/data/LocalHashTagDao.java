/*
 * Declares an empty final class with no fields or methods.
 */
package com.ss.android.ugc.aweme.challenge.data;

public final class LocalHashTagDao {
}
