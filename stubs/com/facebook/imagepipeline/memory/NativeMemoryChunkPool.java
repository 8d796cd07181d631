// Stand-in for Fresco's native memory chunk pool (its native memory module, whose chunks live in
// native memory through its native library, which has no JVM build): Fresco's PoolFactory loads
// this class by name for the default memory type; its chunks here are Fresco's own Java-memory
// chunks (BufferMemoryChunk).
package com.facebook.imagepipeline.memory;

import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NativeMemoryChunkPool extends BufferMemoryChunkPool {
    public NativeMemoryChunkPool(MemoryTrimmableRegistry memoryTrimmableRegistry, PoolParams poolParams,
            PoolStatsTracker nativeMemoryChunkPoolStatsTracker) {
        super(memoryTrimmableRegistry, poolParams, nativeMemoryChunkPoolStatsTracker);
    }
}
