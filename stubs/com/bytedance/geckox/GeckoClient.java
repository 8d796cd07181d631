// Stands in for the offline-package SDK's client (com.bytedance.geckox.GeckoClient). Only the type
// the cross-platform service returns is needed on the build's paths; no package server is reached.
package com.bytedance.geckox;

public class GeckoClient {
}
