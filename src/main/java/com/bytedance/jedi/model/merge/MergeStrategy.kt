package com.bytedance.jedi.model.merge

/**
 * This is a sealed class that defines different data merging strategies.
 */
sealed class MergeStrategy<K, V, K1, V1> {
    /**
     * Represents a GroupBy operation strategy.
     *
     * @param key The key function used to group the component children.
     *            By default the key itself is used and a missing key throws.
     * @param merge By default this returns the partialValue as the new value.
     */
    class KeyedMerge<K, V, K1, V1>(
            key: (K, V) -> K1 = { k, _ -> k as? K1 ?: throw RuntimeException() },
            merge: (key: K, partialValue: V, oldValue: V1) -> V1 = { _, partialValue, _ -> partialValue?.let { it as? V1 ?: throw RuntimeException() } as V1 }) : MergeStrategy<K, V, K1, V1>() {
        // Setters are private, so the builder-style key() and merge() calls are the only way to
        // replace these functions after construction.
        var keyFunction = key
            private set
        var mergeFunction = merge
            private set

        // Replaces the key function. The last call wins, and it overrides any function passed to
        // the constructor.
        fun key(block: (K, V) -> K1) {
            keyFunction = block
        }

        fun merge(block: (key: K, partialValue: V, oldValue: V1) -> V1) {
            mergeFunction = block
        }
    }


    /**
     * Represents a Predicate Set strategy.
     *
     * @param predicate returns if a partialValue element is corresponding to an old Value
     * @param merge resolve the correspondence of a partialValue element and a oldValue element
     */
    class PredicateMerge<K, V, K1 ,V1>(predicate: (partialValue: V, oldValue: V1) -> Boolean = { _, _ -> true },
                                       merge: (partialValue: V, oldValue: V1) -> V1 = { _, oldValue -> oldValue}) : MergeStrategy<K, V, K1,V1>() {
        // The default predicate treats every partial element as corresponding to every old value.
        var predicate = predicate
            private set
        // The default merge keeps the old value and discards the partial element.
        var mergeFunction = merge
            private set

        fun predicate(block: (partialValue: V, oldValue: V1) -> Boolean) {
            predicate = block
        }

        fun merge(block: (partialValue: V, oldValue: V1) -> V1) {
            mergeFunction = block
        }
    }

    /**
     * Represents a batch strategy.
     *
     * @param batch splits a partialValue into key/value pairs
     * @param merge resolve the correspondence of a partialValue element and a oldValue element
     */
    class BatchMerge<K, V, K1 ,V1>(batch: (partialValue: V) -> List<Pair<K1,V1>> = {   _ -> listOf() },
                                   merge: (partialList: V1, oldList: V1) -> V1 = { oldValue, partialValue -> oldValue})  : MergeStrategy<K, V, K1,V1>() {
        // The default batch yields an empty list, so nothing is split out of the partial value.
        var batch = batch
            private set
        // The default merge returns its first argument, the partial list.
        var mergeFunction = merge
            private set

        fun batch(block: (partialValue: V) -> List<Pair<K1,V1>>) {
            batch = block
        }
    }

    companion object
}
