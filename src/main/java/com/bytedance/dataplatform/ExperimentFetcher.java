/*
 * ExperimentClient.init calls it inside the task it submits, passing the URL and handing the
 * returned text to save.
 */
package com.bytedance.dataplatform;

/** Fetches the experiment payload from the given URL; an empty string when nothing came back. */
public interface ExperimentFetcher {
    String fetch(String url);
}
