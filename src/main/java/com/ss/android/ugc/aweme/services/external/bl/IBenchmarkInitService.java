/*
 * Supplies the AdLinkParams component used to set up benchmarking.
 */
package com.ss.android.ugc.aweme.services.external.bl;

import com.ss.android.ugc.aweme.lego.AdLinkParams;

public interface IBenchmarkInitService {
    AdLinkParams getBenchmarkInitComponent();
}
