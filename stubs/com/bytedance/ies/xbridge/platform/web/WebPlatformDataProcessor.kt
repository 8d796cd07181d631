// Stands in for the xbridge runtime's web data processor (absent SDK): handed to the container's
// bridge wrappers, which use no member of it.
package com.bytedance.ies.xbridge.platform.web

import com.bytedance.ies.xbridge.api.IPlatformDataProcessor

class WebPlatformDataProcessor : IPlatformDataProcessor
