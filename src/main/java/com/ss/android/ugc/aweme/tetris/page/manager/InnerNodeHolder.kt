/*
 * Keeps the InternalNodeManager given at construction as private state.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

internal class InnerNodeHolder(private val innerNodeManager: InternalNodeManager)
