package com.bytedance.forest.model

/** The gecko package a request reads: access key, channel and the bundle (file) in it. */
class GeckoModel(val accessKey: String, val channel: String, val bundle: String)
