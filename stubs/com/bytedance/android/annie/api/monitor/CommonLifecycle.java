// Stands in for the live SDK's (Annie) card lifecycle, handed to the live browser service (absent).
package com.bytedance.android.annie.api.monitor;

public class CommonLifecycle {
}
