// Stand-in for the legacy http SDK's multipart part (absent here); no member is used.
package com.ss.android.common.http;

public class MultipartData {
}
