// Stand-in for the static-hook SDK's call descriptor (not in the repo or a registry): whether the hooked
// call's value is produced synchronously, and the JVM descriptor of the hooked method.
package com.bytedance.helios.statichook.api

class HookConfig(val isSync: Boolean, val descriptor: String?)
