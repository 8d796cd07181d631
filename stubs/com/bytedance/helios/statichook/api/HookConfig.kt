// Stand-in for the static-hook SDK's call descriptor (not in the repo or a registry): whether the hooked
// call's value is produced synchronously, the JVM descriptor of the hooked method, and whether the call
// skips the fuse pipeline.
package com.bytedance.helios.statichook.api

class HookConfig @JvmOverloads constructor(val isSync: Boolean, val descriptor: String?, val isSkipFuse: Boolean = false)
