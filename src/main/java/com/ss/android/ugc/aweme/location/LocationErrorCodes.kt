/*
 * Holds string error codes; NO_PERMISSION_CODE is the one LocationService reports.
 */
package com.ss.android.ugc.aweme.location

class LocationErrorCodes {
  companion object {
    val NO_PERMISSION_CODE = "101"

    private val ERROR_CODE = "102"
  }
}
