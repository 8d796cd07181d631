// Stands in for the account SDK's availability check contract (absent here): whether the account
// service may be used in a context.
package com.ss.android.account.c;

import android.content.Context;

public interface a_2 {
    boolean a(Context context);
}
