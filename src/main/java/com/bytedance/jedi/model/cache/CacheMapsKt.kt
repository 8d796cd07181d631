/*
 * Keeps one shared, synchronized table from each traceable to its own per-key map of traceables.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.traceable.ITraceable
import com.bytedance.jedi.model.traceable.Traceable
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys let an entry drop out once its traceable is no longer reachable elsewhere.
 */
internal val maps: MutableMap<Traceable<*>, Map<*, ITraceable<*>>> = Collections.synchronizedMap(WeakHashMap())

@Suppress("UNCHECKED_CAST")
private fun <K, V: Any> Map<*, *>?.castTraceableMap() = this as MutableMap<K, ITraceable<Pair<K, V?>>?>
