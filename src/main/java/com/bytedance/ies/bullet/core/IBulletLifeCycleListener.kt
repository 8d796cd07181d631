/*
 * The load hooks of IBulletLifeCycle under a listener type; Base is open for subclassing.
 */
package com.bytedance.ies.bullet.core

/** A load listener handed to a container by its host page; [Base] is the base that overrides only some hooks. */
interface IBulletLifeCycleListener : IBulletLifeCycle {
    open class Base : IBulletLifeCycleListener
}
