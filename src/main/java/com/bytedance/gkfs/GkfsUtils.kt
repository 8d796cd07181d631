/*
 * Gathers shared helpers: a breadth-first file walk, a main-thread toast, two integer formulas and
 * two process flags computed lazily. Each flag runs its check once, on first read, and keeps the
 * result afterwards.
 */
package com.bytedance.gkfs

import android.widget.Toast
import com.bytedance.geckox.utils.ThreadUtils
import com.bytedance.iesgurd.core.GurdCore
import java.io.File
import java.util.ArrayDeque

object GkfsUtils {

    /** Walks [dir] breadth-first and calls [onSingleFile] for every regular file found. */
    @JvmStatic
    fun forEachFile(dir: File, onSingleFile: (File) -> Unit) {
        val deque = ArrayDeque<File>()
        deque.offer(dir)

        // Files already taken from the queue are skipped, so a path offered twice is handled once.
        val visited = mutableListOf<File>()
        while (deque.size > 0) {
            val file = deque.poll()
            if (visited.contains(file)) continue

            visited.add(file)
            if (file.isDirectory) {
                // listFiles returns null when a directory cannot be read, and that directory is
                // then skipped without error.
                file.listFiles()?.forEach {
                    deque.offer(it)
                }
                continue
            }

            if (file.isFile) {
                onSingleFile.invoke(file)
            }
        }
    }

    @JvmStatic
    fun showToast(text: String) {
        val context = GurdCore.instance.getAppContext() ?: return
        // Posting to the main thread lets callers use this from any thread; without an app context
        // nothing is shown.
        ThreadUtils.instance.runOnMainThread {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun scaledLength(index: Int): Long {
        // Example: index 2 gives 2 * 44 + 15 = 103; the arithmetic is done in Int before widening.
        return (index * 44 + 15).toLong()
    }

    /** Rounds [i] up to the next multiple of [j]. */
    @JvmStatic
    fun roundUp(i: Int, j: Int): Int {
        // Example: i = 10, j = 4 gives k = 2, m = 1, result 12; j = 0 throws ArithmeticException.
        val k = i / j
        val m = if (i % j == 0) 0 else 1
        return (k + m) * j
    }

    @JvmStatic
    val isDebugToolAvailable: Boolean by lazy(DebugToolCheck)

    @JvmStatic
    val isMainProcess: Boolean by lazy(IsMainProcess)
}
