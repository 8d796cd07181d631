/*
 * Four reasons as plain constants; the enum carries no data or behaviour.
 */
package com.bytedance.iesgurd.core

/** Why the loader holds a channel's update back. */
enum class BlockType {
    LAZY_UPDATE,
    CLEAN_BLOCKLIST,
    LOW_STORAGE,
    OCCASION_UPDATE
}
