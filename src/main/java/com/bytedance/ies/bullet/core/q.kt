package com.bytedance.ies.bullet.core

/** A load listener handed to a container by its host page; [a_2] is the base that overrides only some hooks. */
interface q : IBulletLifeCycle {
    open class a_2 : q
}
