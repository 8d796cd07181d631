package com.bytedance.gkfs.io

/** A file's 40-character fingerprint as the gkfs streams read and write it. */
class Fingerprint(val value: String)
