/*
 * Enumerates event subtypes, each carrying a fixed integer code that getType returns. The codes
 * are not contiguous and have no relation to ordinal, so any code that stores or compares them
 * must use getType rather than ordinal().
 */
package com.bytedance.iesgurd.core;

import kotlin.Metadata;

@Metadata
public enum EventSubType {
    /**
     * This is the only negative code, -1001.
     */
    RIGISTER_CLASS(-1001),
    CHECK_UPDATE_BEFORE_INIT(1),
    EXTERNAL_DIR(9),
    OVERRIDE_PATH(10),
    DIFFERENT_PATH_FOR_AK(11),
    SERVICE_MANAGER(12),
    BLOCK_IO_ERROR(49),
    BLOCK_DOWNLOAD_ERROR(50),
    META_DATA_MOVE(51),
    FILE_BROKEN(1101),
    META_PARSE_KEY_ERROR(3010),
    META_PARSE_VALUE_ERROR(3011),
    META_PARSE_ERROR(3012),
    META_PRE_DOWNLOAD_ERROR(3020),
    META_CHECK_DIR_ERROR(3021),
    META_CHANNEL_FILE_NOT_EXIST(3022),
    META_VERSION_FILE_NOT_EXIST(3023),
    WRITE_BROKEN_CHUNK(4001),
    CHUNK_CONTENT_BROKEN(4002),
    BLOCK_FILE_NOT_EXIST(4003),
    BLOCK_INDEXING_NOT_EXIST(4004),
    /**
     * The codes from here on are eight-digit values, and nothing here rejects duplicates, so any
     * new code must be kept distinct by hand.
     */
    MULTI_VERSION(20250301),
    FILE_LOCK(20250401),
    FILE_UNLOCK(20250402),
    WRITE_AFTER_FINISH(20250403),
    WRITE_AFTER_RELEASE(20250404);
    
    private final int type;

    public final int getType() {
        return this.type;
    }

    private EventSubType(int type) {
        this.type = type;
    }
}
