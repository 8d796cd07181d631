/*
 * Contract for one fetch request, started by calling run.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

public interface FetchTask {
    void run();
}
