/*
 * ExperimentClient calls it with the full list each time a new id is added, never for a repeated
 * one.
 */
package com.bytedance.dataplatform;

/** Told the ids of the experiments the app has been exposed to, comma separated. */
public interface AbVersionListener {
    void onAbVersions(String abVersions);
}
