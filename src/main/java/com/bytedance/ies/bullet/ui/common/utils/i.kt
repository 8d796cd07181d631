package com.bytedance.ies.bullet.ui.common.utils

/** The container's UI helper a page host holds; the app's pages use none of its helpers. */
class i
