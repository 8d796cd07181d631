package com.bytedance.timon.pipeline

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

/**
 * Instances come only from create(); all map access in these methods goes through the read-write
 * lock.
 */
class ComponentRegistry private constructor() {

    companion object {
        fun create(): ComponentRegistry {
            return ComponentRegistry()
        }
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
}
