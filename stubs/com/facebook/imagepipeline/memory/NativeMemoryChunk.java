// Stand-in for Fresco's native memory chunk (a block of native memory, absent here with its native
// library): a block of the given size in a Java byte array, read and written through Fresco's
// MemoryChunk contract.
package com.facebook.imagepipeline.memory;

import com.facebook.common.internal.Preconditions;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class NativeMemoryChunk implements MemoryChunk, Closeable {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final int mSize;
    private final long mId = NEXT_ID.getAndIncrement();
    private byte[] mData;

    public NativeMemoryChunk(int size) {
        Preconditions.checkArgument(size > 0);
        mSize = size;
        mData = new byte[size];
    }

    @Override
    public synchronized void close() {
        mData = null;
    }

    @Override
    public synchronized boolean isClosed() {
        return mData == null;
    }

    @Override
    public int getSize() {
        return mSize;
    }

    @Override
    public synchronized int write(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        Preconditions.checkNotNull(byteArray);
        Preconditions.checkState(!isClosed());
        int actual = MemoryChunkUtil.adjustByteCount(memoryOffset, count, mSize);
        MemoryChunkUtil.checkBounds(memoryOffset, byteArray.length, byteArrayOffset, actual, mSize);
        System.arraycopy(byteArray, byteArrayOffset, mData, memoryOffset, actual);
        return actual;
    }

    @Override
    public synchronized int read(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        Preconditions.checkNotNull(byteArray);
        Preconditions.checkState(!isClosed());
        int actual = MemoryChunkUtil.adjustByteCount(memoryOffset, count, mSize);
        MemoryChunkUtil.checkBounds(memoryOffset, byteArray.length, byteArrayOffset, actual, mSize);
        System.arraycopy(mData, memoryOffset, byteArray, byteArrayOffset, actual);
        return actual;
    }

    @Override
    public synchronized byte read(int offset) {
        Preconditions.checkState(!isClosed());
        Preconditions.checkArgument(offset >= 0 && offset < mSize);
        return mData[offset];
    }

    /** Copies count bytes from offset here to otherOffset in other, holding both chunks (lower id first). */
    @Override
    public void copy(int offset, MemoryChunk other, int otherOffset, int count) {
        Preconditions.checkNotNull(other);
        Preconditions.checkArgument(other.getUniqueId() != mId);
        Object first = other.getUniqueId() < mId ? other : this;
        Object second = first == this ? other : this;
        synchronized (first) {
            synchronized (second) {
                Preconditions.checkState(!isClosed());
                Preconditions.checkState(!other.isClosed());
                MemoryChunkUtil.checkBounds(offset, other.getSize(), otherOffset, count, mSize);
                other.write(otherOffset, mData, offset, count);
            }
        }
    }

    /** There is no native memory here. */
    @Override
    public long getNativePtr() {
        throw new UnsupportedOperationException("no native memory on this host");
    }

    /** Not backed by a ByteBuffer. */
    @Override
    public ByteBuffer getByteBuffer() {
        return null;
    }

    @Override
    public long getUniqueId() {
        return mId;
    }
}
