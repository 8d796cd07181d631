/*
 * Two loader ranks, HIGH then LOW, so HIGH has the lower ordinal.
 */
package com.bytedance.ies.bullet.service.base;

public enum CustomLoaderType {
    HIGH,
    LOW;
}
