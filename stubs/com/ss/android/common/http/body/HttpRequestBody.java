// Stand-in for the legacy http SDK's request body (absent here); no member is used.
package com.ss.android.common.http.body;

public interface HttpRequestBody {
}
