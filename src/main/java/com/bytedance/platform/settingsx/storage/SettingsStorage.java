/*
 * Writes the flattened settings map into numbered block files tracked by an index. Keys are
 * processed in the order they were first seen, using a counter shared across all instances. A key
 * the index pins to a fixed block is written there directly, while the rest fill new blocks one
 * after another until a configured count is exceeded. Block files are opened on the configured
 * executor, and each open is cached as a Future per block number. After writing, any entry the
 * index no longer assigns to its block is removed.
 */
package com.bytedance.platform.settingsx.storage;

import android.util.Log;

import com.bytedance.platform.settingsx.api.InputEventMonitor;
import com.bytedance.platform.settingsx.api.Logger;
import com.bytedance.platform.settingsx.api.storage.IndexFile;
import com.bytedance.platform.settingsx.api.storage.StorageBlock;
import com.bytedance.platform.settingsx.internal.ErrorReporter;
import com.bytedance.platform.settingsx.map.DataNode;
import com.bytedance.platform.settingsx.map.MappedDataCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingsStorage {
    /**
     * Static, so sequence numbers are unique across both storages and across calls.
     */
    private static final AtomicInteger sequenceCounter = new AtomicInteger();
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    private StorageType storageType;

    public SettingsStorage(StorageType storageType) {
        this.storageType = storageType;
    }

    private IndexFile index;

    private Map<Integer, Future<StorageBlock>> blockFutures = new ConcurrentHashMap<>();

    /**
     * Grows with every key ever registered, so later writes still visit keys from earlier maps.
     */
    private Map<Integer, OrderedKey> orderedKeys = new ConcurrentHashMap<>(InputEventMonitor.getConfig().orderMapCapacity);

    private Map<String, String> stringCache = new ConcurrentHashMap<>();

    private String basePath;

    void load(Map<Integer, List<DataNode>> dataMap) {
        writeMap(dataMap);
    }

    private void registerKey(int key) {
        // A key seen before keeps its first sequence, and only new keys get the next number.
        if (!orderedKeys.containsKey(key)) {
            int sequence = sequenceCounter.getAndIncrement();
            OrderedKey orderedKey = new OrderedKey(key, sequence);
            orderedKeys.put(key, orderedKey);
        }
    }

    private StorageBlock readBlock(int key, int fixedBlock) {
        long start = System.currentTimeMillis();
        StorageBlock ret = null;
        Integer b;
        // A non-negative fixed block overrides the index and is recorded in it; otherwise the
        // index lookup may give null, in which case null is returned.
        if (fixedBlock >= 0) {
            b = fixedBlock;
            index.putBlock(key, fixedBlock);
        } else {
            b = index.getBlock(key);
        }
        if (b != null) {
            Future<StorageBlock> block = blockFutures.get(b);
            // Reuses an earlier open of the same block number when one is cached.
            if (block == null) {
                block = submitBlockTask(b);
                blockFutures.put(b, block);
            }
            try {
                // Blocks without an entry in blockFutures are opened here first.
                ret = block.get();
            } catch (ExecutionException e) {
                // Failures are printed, and the method returns null.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger.log("Storage", "key=" + key + ",getBlock耗时=" + (System.currentTimeMillis() - start) + ",block=" + b);
        return ret;
    }

    private Future<StorageBlock> submitBlockTask(final int blockIndex) {
        return InputEventMonitor.getExecutor().submit(() -> computeBlock(blockIndex));
    }

    private StorageBlock computeBlock(int blockIndex) throws Exception {
        return openBlock(blockIndex);
    }

    private StorageBlock openBlock(int blockIndex) {
        // The path is basePath, the block number and ".sx", so block 3 gives basePath + "3.sx".
        return InputEventMonitor.getBlockFactory().create(basePath + blockIndex + ".sx");
    }

    private void writeMap(Map<Integer, List<DataNode>> dataMap) {
        for (Integer key : dataMap.keySet()) {
            registerKey(key);
        }
        // The TreeSet orders by sequence, and sequences are unique, so no key is dropped.
        TreeSet<OrderedKey> keySequences = new TreeSet<>(orderedKeys.values());
        Log.e("SettingsX", "记录的读取顺序数目=" + keySequences.size());
        TreeMap<Integer, List<Integer>> newAssignments = new TreeMap<>();
        Future<StorageBlock> lastBlock = null;
        int blockIndex = 0;
        List<Integer> blockKeys = null;
        boolean writeFixed = true;
        boolean startNewBlock = true;
        for (OrderedKey keySequence : keySequences) {
            int key = keySequence.key;
            int fixedBlock = index.getFixedBlock(key);
            if (fixedBlock != -1) {
                StorageBlock fixedWriteBlock = readBlock(key, fixedBlock);
                if (fixedWriteBlock != null) {
                    // Written synchronously; these keys never enter blockKeys.
                    writeBytes(fixedWriteBlock, key, MappedDataCodec.serialize(dataMap.get(key)));
                } else {
                    ErrorReporter.report("fixed block " + fixedBlock + " is null");
                }
            } else {
                List<DataNode> data = dataMap.get(key);

                // The test is strictly greater, so with maxKeysPerBlock 2 a block takes three keys
                // and the fourth key starts the next block.
                if (blockKeys != null && blockKeys.size() > InputEventMonitor.getConfig().maxKeysPerBlock) {

                    // The first full block is synced with BEGIN, later ones with NORMAL, and the
                    // last one with END after the loop.
                    if (writeFixed) {
                        index.syncBlock(newAssignments, blockIndex, blockKeys, IndexFile.SyncStatus.BEGIN);
                        writeFixed = false;
                    } else {
                        index.syncBlock(newAssignments, blockIndex, blockKeys, IndexFile.SyncStatus.NORMAL);
                    }
                    startNewBlock = true;
                }

                if (startNewBlock) {
                    // blockIndex starts at 0 and is raised before first use, so these blocks are
                    // numbered from 1.
                    blockIndex++;
                    Future<StorageBlock> newBlock = blockFutures.get(blockIndex);
                    if (newBlock == null) {
                        newBlock = submitBlockTask(blockIndex);
                        blockFutures.put(blockIndex, newBlock);
                    }
                    lastBlock = newBlock;
                    blockKeys = new ArrayList<>();
                    startNewBlock = false;
                }

                // Keys with null or empty node lists are skipped here, leaving no entry for them
                // in this block.
                if (data != null && data.size() > 0) {
                    blockKeys.add(key);
                    writeBytesAsync(lastBlock, key, MappedDataCodec.serialize(data));
                }
            }
        }
        // If every key had a fixed block, blockKeys is still null and blockIndex is 0 at this
        // point.
        index.syncBlock(newAssignments, blockIndex, blockKeys, IndexFile.SyncStatus.END);
        cleanupStaleBlocks();
    }

    //写入block.同步
    private void writeBytes(StorageBlock block, int key, byte[] bytes) {
        try {
            block.put(key, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //写入block
    private void writeBytesAsync(Future<StorageBlock> block, int key, byte[] bytes) {
        // Blocks until the Future yields the opened block, then writes synchronously; any failure
        // is printed and that write is dropped.
        try {
            writeBytes(block.get(), key, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanupStaleBlocks() {
        // Visits every block opened by this instance, not only the ones used in this pass.
        for (Integer index2 : blockFutures.keySet()) {
            List<Integer> keys = index.getKeys(index2);
            Future<StorageBlock> block = blockFutures.get(index2);
            if (block != null) {
                try {
                    StorageBlock openedBlock = block.get();
                    Set<Integer> existKeys = openedBlock.getEntries().keySet();
                    for (int key : existKeys) {
                        try {
                            // Any entry whose key the index no longer lists for this block is
                            // removed, and one failed removal does not stop the rest.
                            if (!keys.contains(key)) {
                                openedBlock.remove(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Orders keys by registration sequence for the TreeSet in writeMap.
     */
    private static class OrderedKey implements Comparable{
        int key;
        int sequence;

        @Override
        public int compareTo(Object o) {
            return compareSequence((OrderedKey)o);
        }

        public OrderedKey(int key, int sequence) {
            this.key = key;
            this.sequence = sequence;
        }

        public int compareSequence(OrderedKey keySequence) {
            return sequence - keySequence.sequence;
        }
    }
}
