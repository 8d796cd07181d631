// Stands in for the bullet container SDK's title bar status (shrunk name `d`) a page asks its
// activity to show; none of its members is read here.
package com.bytedance.ies.bullet.ui.common.view

interface d
