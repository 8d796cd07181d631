/*
 * Callback with one method, accept, that takes a single value of type T.
 */
package com.bytedance.lifeservice.crm.utils.dao;

import kotlin.Metadata;

@Metadata
public interface ValueConsumer<T> {
	void accept(T value);
}
