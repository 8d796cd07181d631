package com.bytedance.commerce.base.json

import org.json.JSONObject

/**
 * Holds a JSONObject privately as the receiver for parse and parseV2 blocks.
 */
class JsonObjectWrapper(private val target: JSONObject)
