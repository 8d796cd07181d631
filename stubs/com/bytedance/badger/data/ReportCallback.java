// Stand-in for the device-security report SDK's report callback (absent here); the identity SDK
// overrides none of its members.
package com.bytedance.badger.data;

public interface ReportCallback {
}
