/*
 * Produces a new random (version 4) UUID in its standard string form.
 */
package belvanex.foundation.utils

import java.util.UUID

object UuidUtils {
    fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }
}
