// Stand-in for the crash-reporting SDK's source of extra data attached to a report.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
