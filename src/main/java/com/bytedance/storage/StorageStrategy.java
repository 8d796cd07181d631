/*
 * Three storage preferences that a caller can choose between.
 */
package com.bytedance.storage;

public enum StorageStrategy {
    PREFER_SD_CARD,
    PREFER_EXTERNAL,
    PREFER_PRIVATE,
}
