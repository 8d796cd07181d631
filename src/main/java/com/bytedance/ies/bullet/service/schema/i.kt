package com.bytedance.ies.bullet.service.schema

import android.net.Uri

/** The schema a page was loaded with, as its host binds it. */
class i(val uri: Uri)
