/*
 * Marks a task as running Async or Sync.
 */
package com.bytedance.ies.bullet.service.base.init;

public enum TaskStyle {
    Async,
    Sync
}
