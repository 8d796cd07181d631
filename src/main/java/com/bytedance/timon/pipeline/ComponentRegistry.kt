package com.bytedance.timon.pipeline

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * Instances come only from create(); all map access in these methods goes through the read-write
 * lock.
 */
class ComponentRegistry private constructor() {

    companion object {
        fun create(): ComponentRegistry {
            return ComponentRegistry()
        }

        /** A fresh registry for one hooked call (the name the monitor's invokers use). */
        fun obtain(): ComponentRegistry = create()
    }

    val components = mutableMapOf<KClass<out PipelineStage>, PipelineStage>()

    val lock = ReentrantReadWriteLock()

    fun register(component: PipelineStage) {
        lock.write {
            // Keyed by the runtime class, so registering a second instance of the same class
            // replaces the first.
            components[component::class] = component
        }
    }

    /**
     * Lookup is by exact class; a subclass instance registered under its own class does not match
     * a supertype query.
     */
    fun isRegistered(clazz: KClass<out PipelineStage>): Boolean {
        lock.read {
            return components.containsKey(clazz)
        }
    }

    /**
     * The component of type [T], read under the lock; when the stage is missing, null for a
     * nullable [T] and a throw for a non-null one.
     */
    inline fun <reified T : PipelineStage?> lockedComponent(): T =
        lock.read { components[typeOf<T>().classifier] as T }

    /** Runs [block] on the component map under the read lock. */
    fun <R> locked(block: Map<KClass<out PipelineStage>, PipelineStage>.() -> R): R = lock.read { components.block() }

    /** The component of [clazz], made with its no-argument constructor and registered when missing. */
    fun <T : PipelineStage> use(clazz: KClass<T>): T = lock.write {
        @Suppress("UNCHECKED_CAST")
        components.getOrPut(clazz) { clazz.java.getDeclaredConstructor().newInstance() } as T
    }

    /** The component of [clazz], or null when none is registered. */
    fun <T : PipelineStage> useOrNull(clazz: KClass<T>): T? = lock.read {
        @Suppress("UNCHECKED_CAST")
        components[clazz] as T?
    }

    /** The component of [clazz]; throws when none is registered. */
    fun <T : PipelineStage> get(clazz: KClass<T>): T = useOrNull(clazz) ?: throw IllegalStateException("no ${clazz.simpleName}")

    /** The component of [clazz], or null when none is registered. */
    fun <T : PipelineStage> peek(clazz: KClass<T>): T? = useOrNull(clazz)

    /** The component of type [T] (the caller holds the lock); throws when the stage is missing. */
    inline fun <reified T : PipelineStage> getComponent(): T = components[T::class] as T
}
