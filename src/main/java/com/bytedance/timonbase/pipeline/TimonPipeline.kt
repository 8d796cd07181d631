/*
 * Keeps a map from a system's name to the systems added after it, and walks it depth-first from
 * the root. For each system reached, it first registers the no-argument stages its annotation
 * declares, then runs its pre or post hook. Each child list is copied under the lock before it is
 * walked, so systems added meanwhile do not disturb a walk in progress. initialed is only stored
 * and read here.
 */
package com.bytedance.timonbase.pipeline

import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStage
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

/**
 * A tree of systems: each system is added after a named one ("pipeline_root" for the first
 * level) and runs only when the one before it returned true and its condition holds. A pipeline
 * is itself a system, so pipelines nest.
 */
open class TimonPipeline(private val name: String) : TimonSystem {
    /**
     * A null condition means the system always runs.
     */
    private class Node(val system: TimonSystem, val condition: (() -> Boolean)?)

    /**
     * Keyed by name, so two systems sharing a name share one child list.
     */
    private val children = HashMap<String, MutableList<Node>>()

    val initialed = AtomicBoolean(false)

    override fun name() = name

    @JvmOverloads
    fun addSystem(system: TimonSystem, after: String = ROOT, condition: (() -> Boolean)? = null) {
        synchronized(children) {
            // Adding the same system twice creates two nodes, and it runs twice.
            children.getOrPut(after) { CopyOnWriteArrayList() }.add(Node(system, condition))
        }
    }

    /** Adds each of [systems] after [after], as siblings. */
    fun addSystem(systems: List<TimonSystem>, after: String = ROOT, condition: (() -> Boolean)? = null) {
        systems.forEach { addSystem(it, after, condition) }
    }

    fun isInitialed() = initialed.get()

    fun markInitialed() {
        initialed.set(true)
    }

    fun traverseSystem(from: String, action: (TimonSystem) -> Boolean) {
        // A name with no children ends the branch.
        val next = synchronized(children) { children[from]?.toList() } ?: return
        for (node in next) {
            // Only an explicit false skips the system; a null condition runs it.
            if (node.condition?.invoke() == false) continue
            // Depth-first: with A and B after the root and C after A, the order is A, C, B. A
            // false return stops only that branch.
            if (action(node.system)) traverseSystem(node.system.name(), action)
        }
    }

    /**
     * Gives the call each stage the system declares (@PipelineStages) that it lacks and that is made
     * without arguments (config and report holders); the call's own stages come from its caller.
     */
    private fun provideStages(system: TimonSystem, entity: ComponentRegistry) {
        // Worked out once per class; only stages with a no-argument constructor are kept.
        val stages = noArgStages.getOrPut(system.javaClass) {
            system.javaClass.getAnnotation(PipelineStages::class.java)?.stages
                ?.filter { stage -> stage.java.constructors.any { it.parameterCount == 0 } }.orEmpty()
        }
        for (stage in stages) {
            // Stages already registered are left alone, so the caller's own instances take
            // precedence.
            if (!entity.isRegistered(stage)) entity.use(stage)
        }
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        traverseSystem(ROOT) { provideStages(it, entity); it.preInvoke(entity) }
        // Always true, so a nested pipeline never stops the systems after it in its parent.
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        traverseSystem(ROOT) { provideStages(it, entity); it.postInvoke(entity) }
        return true
    }

    companion object {
        const val ROOT = "pipeline_root"

        /** A system class's no-argument stages, worked out once: the annotation does not change. */
        private val noArgStages = ConcurrentHashMap<Class<*>, List<KClass<out PipelineStage>>>()
    }
}
