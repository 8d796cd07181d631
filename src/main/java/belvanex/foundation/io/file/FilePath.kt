/*
 * Wraps an optional path string as an absolute File; with a null component there is no file, so
 * resolveChild returns null.
 */
package belvanex.foundation.io.file

import java.io.File

class FilePath(
    val component: String?,
) {

    private val file: File? = component?.let { File(it).absoluteFile }

    override fun toString(): String = "[component=$component, canonicalPath=${file?.canonicalPath}, absolutePath=${file?.absolutePath}]"

    fun resolveChild(component: String): FilePath? {
        val file = file ?: return null
        // The child is built under the parent's absolute path.
        val childFile = File(file.absolutePath, component).absoluteFile
        return FilePath(childFile.absolutePath)
    }

}
