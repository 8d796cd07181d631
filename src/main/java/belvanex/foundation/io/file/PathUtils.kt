/*
 * Gives the platform's file name separator, which is "/" on Android.
 */
package belvanex.foundation.io.file

import java.io.File

object PathUtils {
    fun separator(): String = File.separator
}
