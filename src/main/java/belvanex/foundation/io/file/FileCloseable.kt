/*
 * A Closeable with no members of its own, so these types can be told apart by their type.
 */
package belvanex.foundation.io.file

import java.io.Closeable

interface FileCloseable : Closeable
