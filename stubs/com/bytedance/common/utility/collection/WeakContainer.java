// Stands in for the common utility SDK's WeakContainer: a set of weakly held objects, iterated in
// the order they were added; collected objects drop out.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
    private final Map<E, Long> items = new WeakHashMap<>();
    private long order;

    public synchronized void add(E item) {
        if (item != null && !items.containsKey(item)) {
            items.put(item, order++);
        }
    }

    public synchronized void remove(E item) {
        items.remove(item);
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized Iterator<E> iterator() {
        List<Map.Entry<E, Long>> entries = new ArrayList<>(items.entrySet());
        entries.sort(Map.Entry.comparingByValue());
        List<E> snapshot = new ArrayList<>();
        for (Map.Entry<E, Long> entry : entries) {
            snapshot.add(entry.getKey());
        }
        return snapshot.iterator();
    }
}
