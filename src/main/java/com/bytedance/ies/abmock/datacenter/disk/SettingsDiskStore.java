/*
 * Tracks the settings keys read so far in a concurrent in-memory set backed by a disk repo.
 * loadAll seeds the set from disk, so recordAccess writes each key to disk only once per process.
 */
package com.bytedance.ies.abmock.datacenter.disk;

import com.bytedance.keva.Keva;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings keys this app has read, kept on disk so a later start knows them; loadAll reads
 * them back.
 */
public class SettingsDiskStore {
    public static final SettingsDiskStore instance = new SettingsDiskStore();

    private final Set<String> accessedKeys = ConcurrentHashMap.newKeySet();
    private Keva keva;

    /**
     * Opened lazily on first use; synchronized so that concurrent first calls share one repo.
     */
    private synchronized Keva repo() {
        if (keva == null) {
            keva = Keva.getRepo("settings_access_repo", 1);
        }
        return keva;
    }

    public void loadAll() {
        accessedKeys.addAll(repo().getAll().keySet());
    }

    public void recordAccess(String key) {
        // add returns false for a key already in the set, so a repeat key or a null key skips the
        // disk write.
        if (key != null && accessedKeys.add(key)) {
            repo().storeBoolean(key, true);
        }
    }

}
