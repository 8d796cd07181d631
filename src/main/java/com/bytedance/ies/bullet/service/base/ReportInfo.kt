// Stands in for the bullet container SDK's monitor report: an event name with its metrics.
package com.bytedance.ies.bullet.service.base

import org.json.JSONObject

/**
 * The event name is fixed; metrics and category start null and are filled in after construction.
 */
class ReportInfo(val eventName: String) {
    var metrics: JSONObject? = null
    var category: JSONObject? = null
}
