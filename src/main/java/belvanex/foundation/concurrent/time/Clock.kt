/*
 * Reads wall-clock time in milliseconds since the Unix epoch through one shared object.
 */
package belvanex.foundation.concurrent.time

object Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
