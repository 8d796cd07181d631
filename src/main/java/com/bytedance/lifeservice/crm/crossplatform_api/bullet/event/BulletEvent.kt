package com.bytedance.lifeservice.crm.crossplatform_api.bullet.event

import org.json.JSONObject

/** Event-bus payload for the hybrid tab pages (the tab bar's category choice): an event name and its JSON params. */
class BulletEvent(val eventName: String, val params: JSONObject?)
