// Stands in for the xbridge runtime's platform data processor contract (absent SDK): the app hands
// one per platform to the container's bridge wrappers, which take no member of it.
package com.bytedance.ies.xbridge.api

interface IPlatformDataProcessor
