/*
 * Contract with one operation: show a bind dialog for a context and a string, returning a boolean.
 */
package com.ss.android.ugc.aweme.account;

import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface IAccountInitService {
    boolean showBindDialog(Context context, String str);
}
