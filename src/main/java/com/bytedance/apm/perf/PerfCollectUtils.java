/*
 * Takes one-shot performance snapshots of the current process. getMemory fills a MemoryInfo from
 * Runtime heap figures, from per-process Debug.MemoryInfo figures and from the VM size. getCpuRate
 * reads CPU tick counters before and after a short sleep and stores two usage rates in a
 * CpuRateInfo. Both methods are static and share no state. Both swallow exceptions, so callers may
 * get a partly filled object but never an error.
 */
package com.bytedance.apm.perf;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.bytedance.apm.perf.entity.CpuRateInfo;
import com.bytedance.apm.perf.entity.MemoryInfo;
import com.bytedance.apm.util.CommonMonitorUtil;

public class PerfCollectUtils {
    public static MemoryInfo getMemory(Context context) {
        MemoryInfo memory = new MemoryInfo();
        try {
            //java内存
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();

            memory.javaTotalMemory = totalMemory;
            memory.javaFreeMemory = freeMemory;
            // Used heap is the allocated heap minus its free part, e.g. 64 MB total with 24 MB
            // free gives 40 MB used.
            memory.javaUsedMemory = totalMemory - freeMemory;

            //进程内存
            Debug.MemoryInfo pidMemoryInfo = CommonMonitorUtil.getPidMemoryInfo(android.os.Process.myPid(), context);
            // When no process info is available, only the Java heap fields and vmSize are set, and
            // every PSS and dirty field keeps its default.
            if (pidMemoryInfo != null) {
                int pssDalvik = pidMemoryInfo.dalvikPss;
                int pssNative = pidMemoryInfo.nativePss;
                int pssTotal = pidMemoryInfo.getTotalPss();

                //23 以上的可以获取graphics mem
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // getMemoryStat gives kB values as strings, and the 1024L factor turns
                        // them into long bytes, e.g. "2048" becomes 2097152. Integer.parseInt
                        // throws on null or non-numeric text, and the inner catch then leaves the
                        // remaining summary fields at their defaults while earlier ones keep their
                        // values.
                        memory.graphics = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.graphics")) * 1024L;
                        memory.javaHeap = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.java-heap")) * 1024L;
                        memory.nativeHeap = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.native-heap")) * 1024L;
                        memory.code = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.code")) * 1024L;
                        memory.stack = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.stack")) * 1024L;
                        memory.privateOther = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.private-other")) * 1024L;
                        memory.system = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.system")) * 1024L;
                        memory.totalPss = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.total-pss")) * 1024L;
                        memory.totalSwap = Integer.parseInt(pidMemoryInfo.getMemoryStat("summary.total-swap")) * 1024L;
                    } catch (Exception ignored) {
                    }
                }

                // These Debug.MemoryInfo figures are in kB, so each is scaled to bytes as a long
                // to avoid int overflow.
                memory.pssDalvik = pssDalvik * 1024L;
                memory.pssNative = pssNative * 1024L;
                memory.pssTotal = pssTotal * 1024L;
                memory.dalvikPrivateDirty = pidMemoryInfo.dalvikPrivateDirty * 1024L;
                memory.dalvikSharedDirty = pidMemoryInfo.dalvikSharedDirty * 1024L;
                memory.otherPss = pidMemoryInfo.otherPss * 1024L;
                memory.otherPrivateDirty = pidMemoryInfo.otherPrivateDirty * 1024L;
                memory.otherSharedDirty = pidMemoryInfo.otherSharedDirty * 1024L;
                memory.totalSwappablePss = pidMemoryInfo.getTotalSwappablePss() * 1024L;
                memory.totalPrivateDirty = pidMemoryInfo.getTotalPrivateDirty() * 1024L;
                memory.totalSharedClean = pidMemoryInfo.getTotalSharedClean() * 1024L;

            }
            // This runs whether or not process info was found, and it is scaled by 1024 like the
            // other fields.
            memory.vmSize = CommonMonitorUtil.getVmSize() * 1024L;

        } catch (Exception ignored) {
        }
        // This is also reached after any caught exception, returning whatever fields had been set
        // by then.
        return memory;

    }

    /**
     * 1. fake cpu rate: appCpu/allCpu
     * 2. real cpu rate: (appDeltaTime/ 1000)/(duration/1000) , means whole core occupancy rate
     */
    public static CpuRateInfo getCpuRate() {
        CpuRateInfo info = new CpuRateInfo();
        try {
            long duration = 0;
            long startTimeMills = System.currentTimeMillis();
            long appCPUTime = CommonMonitorUtil.getAppCPUTime();
            long totalCPUTime = 0;
            // If /proc/stat cannot be read, totalCPUTime stays 0 and fakeRate stays 0, but
            // realRate is still computed.
            boolean statCanRead = CommonMonitorUtil.isProcStatCanRead();
            if (statCanRead) {
                totalCPUTime = CommonMonitorUtil.getTotalCPUTime();
            }

            try {
                // The sleep is the sampling window. An interrupt only shortens it, because the
                // rates use the measured duration rather than this constant.
                Thread.sleep(360);
            } catch (InterruptedException e) {
            }

            long appCPUTimeAfterDelay = CommonMonitorUtil.getAppCPUTime();
            double fakeRate = 0;
            if (statCanRead) {
                long totalMonitorStartCpuTime = CommonMonitorUtil.getTotalCPUTime();
                long globalCPUTimeDelta = totalMonitorStartCpuTime - totalCPUTime;
                // This guard skips the division when the global counter did not advance, leaving
                // fakeRate at 0.
                if (globalCPUTimeDelta > 0) {
                    // This gives the app's share of all CPU time. For example, 9 app ticks against
                    // 90 global ticks gives 0.1.
                    fakeRate = ((float) appCPUTimeAfterDelay - appCPUTime) / globalCPUTimeDelta;
                }
            }

            // The wall-clock span includes the counter reads as well as the sleep, so it is
            // usually a little over 360 ms.
            duration = System.currentTimeMillis() - startTimeMills;
            long thresholdTick = CommonMonitorUtil.getScClkTck(100);
            // App ticks are scaled to per-second units and divided by the tick value. For example,
            // 36 ticks over 360 ms with a tick value of 200 gives 36*1000/360/200 = 0.5, half of
            // one core, and the result can exceed 1 when several cores are busy.
            double realRate = ((double) appCPUTimeAfterDelay - appCPUTime) * 1000.0 / duration / thresholdTick;

            info.fakeRate = fakeRate;
            info.realRate = realRate;

        } catch (Exception ignored) {
        }
        return info;
    }

}
