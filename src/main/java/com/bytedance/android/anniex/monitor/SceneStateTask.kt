/*
 * Updates a session's monitor state for a card scene: NEW, RELOAD and REUSE cancel the current
 * state and then enter load_template_start, while RESET_DATA, UPDATE_DATA and SSR set it to
 * success.
 */
package com.bytedance.android.anniex.monitor

internal class SceneStateTask(
    private val annieXCardScene: AnnieXCardScene,
    private val sessionId: String
): () -> Unit {
    override fun invoke() {
        // Other scenes fall to the empty else branch, and nothing changes when no monitor is
        // stored for the session.
        when(annieXCardScene) {
            AnnieXCardScene.NEW,
            AnnieXCardScene.RELOAD,
            AnnieXCardScene.REUSE -> {
                AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.changeState(
                    "cancel"
                )
                AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.changeState(
                    "load_template_start"
                )
            }
            AnnieXCardScene.RESET_DATA,
            AnnieXCardScene.UPDATE_DATA,
            AnnieXCardScene.SSR -> {
                AnnieXMonitor.loadOrJsbMonitorMap[sessionId]?.changeState(
                    "success"
                )
            }
            else -> {}
        }
    }
}
