/*
 * Kinds of tracker implementation, each paired with a fixed int code from 0 to 3 that getType
 * returns.
 */
package com.bytedance.timon_monitor_api.pipeline;

@kotlin.Metadata
public enum TrackerImplType {
    Empty(0),
    SingleThread(1),
    ScenceId(2),
    MultiThread(3);
    
    private final int type;

    TrackerImplType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
