// Stand-in for the legacy http SDK's download byte range type (absent here); no member is used.
package com.ss.android.common.util;

public class DownloadRange {
}
