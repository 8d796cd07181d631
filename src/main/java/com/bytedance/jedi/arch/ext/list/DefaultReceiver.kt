package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.IReceiver

/** The receiver list listeners get when a subscription has none of its own. */
internal object DefaultReceiver : IReceiver
