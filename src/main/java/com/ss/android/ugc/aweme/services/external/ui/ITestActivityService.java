/*
 * Single call that starts a schema test given any Context.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import android.content.Context;

public interface ITestActivityService {
    void startSchemaTest(Context context);
}
