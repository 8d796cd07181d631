/*
 * Reports asynchronously, as a bolts Task, whether live is enabled.
 */
package com.ss.android.ugc.aweme.services.familiar;

import bolts.Task;

public interface IAVExternalFamiliarService {

    Task<Boolean> isLiveEnable();
}
