package com.bytedance.geckox.model

/** The readable name of the update package the listener hears (obfuscated `a`, here `a_2`). */
typealias UpdatePackage = a_2
