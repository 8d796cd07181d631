/*
 * Five request kinds as plain constants, with no fields or methods.
 */
package com.bytedance.iesgurd.core

/** The kind of an update request. */
enum class ReqType {
    NORMAL,
    QUEUE,
    REGISTER_LATE,
    PROBE,
    POLLING
}
