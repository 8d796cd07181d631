package com.bytedance.lifeservice.crm.crossplatform_api.bullet.event

import org.json.JSONObject

/**
 * Event-bus payload BulletBroadcaster posts to web containers: an event name and its JSON params.
 */
class NotificationEvent(val name: String, val params: JSONObject)
