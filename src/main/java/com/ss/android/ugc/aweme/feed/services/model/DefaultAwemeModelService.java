/*
 * Implements AwemeModelService without adding any fields or methods of its own.
 */
package com.ss.android.ugc.aweme.feed.services.model;

public final class DefaultAwemeModelService implements AwemeModelService {
}
