/*
 * Holds the process-wide list of hook entries in a copy-on-write list and merges their API names
 * into one set. getHooks returns the live list itself, so changes callers make to it change the
 * registry.
 */
package com.bytedance.helios.sdk.hooks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class HookRegistry {
    public static final HookRegistry INSTANCE = new HookRegistry();
    private static final List<Integer> hookIds = CollectionsKt.listOf(2002, 2006, 2003);
    private static final CopyOnWriteArrayList<HookEntry> hooks = new CopyOnWriteArrayList<>();

    private HookRegistry() {
    }

    public final List<HookEntry> getHooks() {
        return hooks;
    }

    @NotNull
    public final Set<String> getAllHookNames() {
        // Iterating the copy-on-write list walks a snapshot, so hooks added concurrently do not
        // throw. Converting to a set collapses names shared across entries.
        List<String> names = new ArrayList<>();
        for (HookEntry hook : hooks) {
            CollectionsKt.addAll(names, hook.getApiNames());
        }
        return CollectionsKt.toSet(names);
    }
}
