package com.bytedance.ies.bullet.service.sdk

/** The options a schema is read with ([SchemaParser.parse]); the app reads every schema with the defaults. */
class SchemaParseConfig
