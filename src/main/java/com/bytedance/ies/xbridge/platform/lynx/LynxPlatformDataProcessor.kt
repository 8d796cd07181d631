package com.bytedance.ies.xbridge.platform.lynx

import com.bytedance.ies.xbridge.api.IPlatformDataProcessor

/** The Lynx platform's data processor, handed to the container's bridge wrappers (which use none of its members). */
class LynxPlatformDataProcessor : IPlatformDataProcessor
