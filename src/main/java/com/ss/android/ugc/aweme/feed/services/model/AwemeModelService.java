/*
 * Empty marker interface with no methods; implementations carry no required behaviour.
 */
package com.ss.android.ugc.aweme.feed.services.model;

public interface AwemeModelService {
}
