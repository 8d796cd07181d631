/*
 * Four load stages, declared in order from PREPARE to UPDATE.
 */
package com.bytedance.ies.bullet.core

/** Stages of a page's load as the container's monitor records them. */
enum class LoadStage {
    PREPARE,
    LOAD,
    RENDER,
    UPDATE
}
