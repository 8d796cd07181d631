package com.bytedance.ies.bullet.prefetchv2

/** What a [PrefetchFactory] starts for one page: the page's prefetch work, held by [PrefetchState]. */
interface PrefetchResult
