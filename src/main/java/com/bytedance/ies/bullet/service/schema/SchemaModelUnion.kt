// Stands in for the bullet container SDK's schema model union: the schema a page was opened with.
package com.bytedance.ies.bullet.service.schema

import android.net.Uri

/**
 * Keeps only the read-only uri it was built with.
 */
class SchemaModelUnion(val uri: Uri) : i
