package com.bytedance.ies.bullet.ui.common

/** The views a host gives a container of one type. */
interface IBulletViewProvider {
    /** Gives the container of one type its title bar. */
    interface IBulletTitleBarProvider
}
