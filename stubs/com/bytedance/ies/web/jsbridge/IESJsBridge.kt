// Stands in for the older web JS bridge (absent SDK): a container may hold one for its bridge
// methods; no container in this app makes one.
package com.bytedance.ies.web.jsbridge

class IESJsBridge
