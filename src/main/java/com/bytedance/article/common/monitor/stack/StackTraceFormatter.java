/*
 * Builds a readable text dump of a Throwable in the style of printStackTrace: the top trace, then
 * each suppressed exception, then the cause, recursing through nested suppressed and cause chains.
 * Long traces are cut to a head and a tail with a skip line between, and the frame budget halves
 * at each nesting level down to a floor of 10. One identity set shared across the whole recursion
 * records every throwable already printed, so reference cycles end in a marker line instead of
 * looping.
 */
package com.bytedance.article.common.monitor.stack;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class StackTraceFormatter {

    /**
     * Generate development-friendly error log strings for the
     * given Throwable, including nested causes and suppressed exceptions.
     */
    public static String getStackTraceString(Throwable throwable) {
        // Any failure while formatting is swallowed and yields an empty string; a null throwable
        // also gives an empty string, since nothing is written.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            appendStackTrace(throwable, printWriter);
            return stringWriter.toString();
        } catch (Throwable e) {

        } finally {
            printWriter.close();
        }
        return "";
    }

    private static void appendStackTrace(Throwable throwable, PrintWriter printWriter) {
        if (throwable == null || printWriter == null) {
            return;
        }
        // Identity-based, so two distinct throwables that are equal() are both printed; only the
        // same object reached twice counts as a cycle.
        Set<Throwable> set = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        set.add(throwable);

        printWriter.println(throwable);//打印异常信息

        StackTraceElement[] stackTraceElementArray = throwable.getStackTrace();
        int length = stackTraceElementArray.length;
        //是否超过一定长度就跳过一些栈
        boolean SKIP_STACK_TRACE_LIMIT = (length > 256 + 128);
        int MAX_STACK_TRACE_LENGTH = 256;

        int index = 0;
        for (StackTraceElement traceElement : stackTraceElementArray) {
            if (SKIP_STACK_TRACE_LIMIT && index > MAX_STACK_TRACE_LENGTH) {
                int skipped = length - index - MAX_STACK_TRACE_LENGTH / 2;
                printWriter.println("\t... skip " + skipped + " lines");
                break;
            }
            printWriter.println("\tat " + traceElement);
            index++;
        }
        if (SKIP_STACK_TRACE_LIMIT) {
            int remaining = length - (length - MAX_STACK_TRACE_LENGTH / 2);
            for (int i = length - remaining; i < length; i++) {
                printWriter.println("\tat " + stackTraceElementArray[i]);
            }
        }

        /**
         * api19
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Throwable.getSuppressed exists only from API 19, hence the version guard; suppressed
            // entries print before the cause, indented one extra tab.
            for (Throwable tr : throwable.getSuppressed()) {
                appendCausedStackTrace(tr, printWriter, stackTraceElementArray, "Suppressed: ", "\t", set, MAX_STACK_TRACE_LENGTH / 2);
            }
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            // Causes keep the caller's prefix, so "Caused by" lines stay at the left margin here.
            appendCausedStackTrace(cause, printWriter, stackTraceElementArray, "Caused by: ", "", set, MAX_STACK_TRACE_LENGTH / 2);
        }
    }

    /**
     * Prints one nested throwable with caption and prefix, keeping maxLength + 1 head frames and
     * maxLength / 2 tail frames, then recurses into its own suppressed list and cause with a
     * smaller budget, passing the same dejaVu set down every branch.
     */
    private static void appendCausedStackTrace(Throwable throwable,
                                               PrintWriter printWriter,
                                               StackTraceElement[] enclosingTrace,
                                               String caption,
                                               String prefix,
                                               Set<Throwable> dejaVu,
                                               int maxLength) {
        if (dejaVu.contains(throwable)) {
            printWriter.println("\t[CIRCULAR REFERENCE:" + throwable + "]");
        } else {
            dejaVu.add(throwable);
            StackTraceElement[] trace = throwable.getStackTrace();
            int length = trace.length;
            // As at the top level, trimming here starts once the trace is longer than the head
            // and tail sections together (maxLength + maxLength / 2).
            boolean SKIP_STACK_TRACE_LIMIT = (length > maxLength + maxLength / 2);
            //是否超过一定长度就跳过一些栈
            printWriter.println(prefix + caption + throwable);
            int index = 0;
            for (StackTraceElement traceElement : trace) {
                if (SKIP_STACK_TRACE_LIMIT && index > maxLength) {
                    // Example with maxLength 128 and 250 frames: trimming applies because 250 >
                    // 192, frames 0 to 128 print, then "skip 57 lines" (250 - 129 - 64), then
                    // frames 186 to 249.
                    int skipped = length - index - maxLength / 2;
                    printWriter.println("\t... skip " + skipped + " lines");
                    break;
                }
                printWriter.println("\tat " + traceElement);
                index++;
            }
            if (SKIP_STACK_TRACE_LIMIT) {
                int remaining = length - (length - maxLength / 2);
                for (int i = length - remaining; i < length; i++) {
                    printWriter.println("\tat " + trace[i]);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (Throwable tr : throwable.getSuppressed()) {
                    // Budget halves per level but never drops below 10: 128, 64, 32, 16, then 10
                    // from there on.
                    appendCausedStackTrace(tr, printWriter, trace, "Suppressed: ", prefix + "\t", dejaVu, (maxLength / 2 > 10 ? maxLength / 2 : 10));
                }
            }

            Throwable cause = throwable.getCause();
            if (cause != null) {
                appendCausedStackTrace(cause, printWriter, trace, "Caused by: ", prefix, dejaVu, (maxLength / 2 > 10 ? maxLength / 2 : 10));
            }
        }
    }

}
