// Stands in for the bullet container SDK's KitType: which engine renders a page.
package com.bytedance.ies.bullet.service.base.utils

enum class KitType {
    WEB,
    LYNX,
    RN
}
