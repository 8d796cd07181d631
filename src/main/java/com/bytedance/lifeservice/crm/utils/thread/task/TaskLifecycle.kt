/*
 * Tracks an Android lifecycle as one-hot event bits and reduces them to a Start, Pause or Destroy
 * state for a task. Three masks assign each lifecycle bit to start, pause or destroy. with(...)
 * attaches a LifecycleRegistry by weak reference, and startObserver() registers an observer and
 * forces an initial sync. Each later registry change flows moveToEvent, applyEvent, dispatchState,
 * computeState. Callbacks fire only after startObserver(), and reaching Destroy releases the
 * registry link. The mask setters do not recompute the state, so configure them before observing.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import java.lang.ref.WeakReference

class TaskLifecycle {
    companion object {

        /**
         * Walks the ContextWrapper chain through baseContext until an Activity turns up, returning
         * null when the chain ends at a non-wrapper context.
         */
        private fun findActivity(context: Context): Activity? {
            return context as? Activity ?: if (context is ContextWrapper) findActivity(context.baseContext) else null
        }
    }

    /**
     * Bit-flag event whose or merges codes into a plain Event; for example Created or Started
     * gives code 0x6, which the mask setters read as a set of events.
     */
    open class Event(val code: Int) {

        /**
         * Code 0 selects no bits, so start(NoneEvent) empties the start set.
         */
        object NoneEvent : Event(0x00)

        infix fun or(other: Event): Event = Event(code or (other.code))
    }

    /**
     * Each event owns one bit, 0x1 to 0x10, matching one Lifecycle.State.
     */
    sealed class LifecycleEvent private constructor(code: Int, val name: String):
        Event(code) {

        object Initialized : LifecycleEvent(0x1, "Initialized")
        object Created : LifecycleEvent(0x1 shl 1, "Created")
        object Started : LifecycleEvent(0x1 shl 2, "Started")
        object Resumed : LifecycleEvent(0x1 shl 3, "Resumed")
        object Destroyed : LifecycleEvent(0x1 shl 4, "Destroyed")
    }

    /**
     * curState only ever holds one of these three objects, with codes 1, 2 and 4.
     */
    sealed class State(val code: Int, val name: String) {
        object Start : State(0x1, "Start")
        object Pause : State(0x1 shl 1, "Pause")
        object Destroy : State(0x1 shl 2, "Destroy")
    }

    /**
     * Called with the new event when the stored bits change, and only while observerStarted is
     * true.
     */
    @JvmField
    var eventChanged: ((LifecycleEvent) -> Unit)? = null
    /**
     * Called with the triggering event and the old and new state when the computed state changes
     * or a sync is forced.
     */
    @JvmField
    var stateChanged: ((LifecycleEvent, State, State) -> Unit)? = null
    var curState: State
        private set
    /**
     * Set by startObserver and cleared by release; it gates both callbacks and the self-release on
     * Destroy.
     */
    var observerStarted: Boolean = false
        private set

    /**
     * Holds the bit of the last event moved to; moveToEvent keeps any bits outside fullMask.
     */
    private var currentBits = 0
    // 每个生命周期事件位只归入 start / pause / destroy 其中之一
    private var startMask = 0
    private var pauseMask = 0
    private var destroyMask = 0
    // weakReference
    private var registryRef: WeakReference<LifecycleRegistry>? = null
    /**
     * Kept so release() can remove the same listener that startObserver() added.
     */
    private var observer: ILifecycleObserver? = null

    /**
     * All five event bits, 0x1F; every mask update and moveToEvent clips against it.
     */
    private val fullMask: Int get() = LifecycleEvent.Initialized.code or
            LifecycleEvent.Created.code or
            LifecycleEvent.Started.code or
            LifecycleEvent.Resumed.code or
            LifecycleEvent.Destroyed.code

    /**
     * By default only Resumed counts as start, the three earlier events as pause and Destroyed as
     * destroy, and the task begins resumed in Start.
     */
    init {
        start(LifecycleEvent.Resumed)
        pause(LifecycleEvent.Initialized or LifecycleEvent.Created or LifecycleEvent.Started)
        destroy(LifecycleEvent.Destroyed)
        currentBits = LifecycleEvent.Resumed.code
        curState = State.Start
    }

    /**
     * Attaches the Activity behind context only when it is a LifecycleOwner backed by a
     * LifecycleRegistry; otherwise returns this with nothing attached.
     */
    fun withCtx(context: Context): TaskLifecycle =
        findActivity(context)?.let {
            it as? LifecycleOwner
        }?.lifecycle?.let {
            it as? LifecycleRegistry
        }?.let {
            return with(it)
        }?: this

    /**
     * Any Lifecycle that is not a LifecycleRegistry leaves the instance unchanged.
     */
    fun with(owner: LifecycleOwner): TaskLifecycle = owner.lifecycle?.let {lifecycle ->
        lifecycle as? LifecycleRegistry
    }?.let {
        this.with(it)
    } ?: this

    /**
     * Held weakly so this object does not keep the registry alive; nothing is observed until
     * startObserver().
     */
    fun with(lifecycle: LifecycleRegistry): TaskLifecycle = this.apply {
        registryRef = WeakReference(lifecycle)
    }

    /**
     * Sets the start set to exactly these bits and strips them from the other two masks so each
     * bit sits in at most one set; from the defaults, start(Resumed or Started) gives start 0xC,
     * pause 0x3, destroy 0x10.
     */
    fun start(event: Event): TaskLifecycle =
        this.apply {
            startMask = event.code and fullMask
            pauseMask = pauseMask and startMask.inv() and fullMask
            destroyMask = destroyMask and startMask.inv() and fullMask
        }

    /**
     * Adds bits to the start set; for example addStart(Created) on the defaults turns pause 0x7
     * into 0x5.
     */
    fun addStart(event: Event): TaskLifecycle =
        this.apply {
            startMask = (startMask or event.code) and fullMask
            pauseMask = pauseMask and startMask.inv() and fullMask
            destroyMask = destroyMask and startMask.inv() and fullMask
        }

    /**
     * Removed bits belong to no set afterwards, so computeState keeps the previous state when such
     * an event arrives.
     */
    fun clearStart(event: Event): TaskLifecycle =
        this.apply {
            startMask = startMask and event.code.inv() and fullMask
            pauseMask = pauseMask and startMask.inv() and fullMask
            destroyMask = destroyMask and startMask.inv() and fullMask
        }

    /**
     * Works like start() for the pause set, taking the bits away from start and destroy.
     */
    fun pause(event: Event): TaskLifecycle =
        this.apply {
            pauseMask = event.code and fullMask
            startMask = startMask and pauseMask.inv() and fullMask
            destroyMask = destroyMask and pauseMask.inv() and fullMask
        }

    fun addPause(event: Event): TaskLifecycle =
        this.apply {
            pauseMask = (pauseMask and fullMask) or (event.code and fullMask)
            startMask = startMask and pauseMask.inv() and fullMask
            destroyMask = destroyMask and pauseMask.inv() and fullMask
        }

    fun clearPause(event: Event): TaskLifecycle =
        this.apply {
            pauseMask = pauseMask and event.code.inv() and fullMask
            startMask = startMask and pauseMask.inv() and fullMask
            destroyMask = destroyMask and pauseMask.inv() and fullMask
        }

    fun destroy(event: Event): TaskLifecycle =
        this.apply {
            destroyMask = event.code and fullMask
            startMask = startMask and destroyMask.inv() and fullMask
            pauseMask = pauseMask and destroyMask.inv() and fullMask
        }

    fun addDestroy(event: Event): TaskLifecycle =
        this.apply {
            destroyMask = (destroyMask and fullMask) or (event.code and fullMask)
            startMask = startMask and destroyMask.inv() and fullMask
            pauseMask = pauseMask and destroyMask.inv() and fullMask
        }

    fun clearDestroy(event: Event): TaskLifecycle =
        this.apply {
            destroyMask = destroyMask and event.code.inv() and fullMask
            startMask = startMask and destroyMask.inv() and fullMask
            pauseMask = pauseMask and destroyMask.inv() and fullMask
        }

    /**
     * Replaces the five event bits with this event's bit; for example currentBits 0x8 (Resumed)
     * moving to Started becomes 0x4. ignoreChecked re-applies an unchanged event.
     */
    fun moveToEvent(event: LifecycleEvent, ignoreChecked: Boolean = false) =
        applyEvent((currentBits and (fullMask.inv())) or (event.code and fullMask), event, ignoreChecked)

    fun toLifecycleEvent(
        state: Lifecycle.State
    ): LifecycleEvent = when(state) {
        Lifecycle.State.INITIALIZED -> LifecycleEvent.Initialized
        Lifecycle.State.CREATED -> LifecycleEvent.Created
        Lifecycle.State.STARTED -> LifecycleEvent.Started
        Lifecycle.State.RESUMED -> LifecycleEvent.Resumed
        Lifecycle.State.DESTROYED -> LifecycleEvent.Destroyed
    }

    /**
     * Notifies eventChanged and recomputes the state only when the bits differ or the check is
     * skipped.
     */
    private fun applyEvent(bits: Int, event: LifecycleEvent, ignoreChecked: Boolean) {
        if (bits != currentBits || ignoreChecked) {
            currentBits = bits
            if (observerStarted) eventChanged?.invoke(event)
            dispatchState(event)
        }
    }

    /**
     * With no registry attached the result is always Start, since pause and destroy never match; a
     * registry that has been collected still counts as attached.
     */
    private val isStartState: Boolean get() = registryRef == null || hasStartBit(fullMask)
    private val isPauseState: Boolean get() = registryRef != null && hasPauseBit(fullMask)
    private val isDestroyState: Boolean get() = registryRef != null && hasDestroyBit(fullMask)

    /**
     * True when eventBits, currentBits and the start mask share a bit.
     */
    private fun hasStartBit(eventBits: Int): Boolean = (eventBits and currentBits and startMask) != 0
    private fun hasPauseBit(eventBits: Int): Boolean = (eventBits and currentBits and pauseMask)!= 0
    private fun hasDestroyBit(eventBits: Int): Boolean = (eventBits and currentBits and destroyMask) != 0

    // 根据LifecycleOwner 刷新状态
    fun refreshState() = syncState(ignoreChecked = false)

    /**
     * With no live registry the dispatch below uses Initialized as its event; otherwise the
     * registry's current event is applied first.
     */
    private fun syncState(ignoreChecked: Boolean) {
        var lastEvent: LifecycleEvent = LifecycleEvent.Initialized
        registryRef?.get()?.let { registry ->
            val currentEvent = toLifecycleEvent(registry.currentState)
            moveToEvent(currentEvent, ignoreChecked)
            if (computeState().code >= State.Start.code) {
                lastEvent = currentEvent
            }
        }
        // With ignoreChecked true this fires stateChanged even when the state is unchanged, so a
        // fresh observer receives an initial state.
        dispatchState(lastEvent, ignoreChecked)
    }

    /**
     * Reaching Destroy while observing calls release(), which turns observerStarted off so later
     * changes stay silent.
     */
    private fun dispatchState(event: LifecycleEvent, ignoreChecked: Boolean = false) {
        val newState = computeState()
        if (newState != curState || ignoreChecked) {
            val oldState = curState
            curState = newState
            if (observerStarted) {
                stateChanged?.invoke(event, oldState, newState)
                if (newState == State.Destroy) {
                    release()
                }
            }
        }
    }

    /**
     * Destroy wins over pause, and pause over start; an event bit in no set keeps the current
     * state.
     */
    private fun computeState(): State = when {
        isDestroyState -> State.Destroy
        isPauseState -> State.Pause
        isStartState -> State.Start
        else -> curState
    }

    /**
     * addObserver goes through LsThreadPool.runOnMain because LifecycleRegistry expects
     * main-thread calls; the forced sync at the end reports the current state to the callbacks.
     */
    fun startObserver() {
        observerStarted = true
        registryRef?.get()?.let { registry ->
            val listener = object : ILifecycleObserver() {
                override fun stateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // Uses the owner's current state, not the event, so ON_PAUSE maps to Started
                    // and ON_STOP to Created.
                    moveToEvent(toLifecycleEvent(source.lifecycle.currentState))
                }
            }
            observer = listener
            LsThreadPool.runOnMain {
                registry.addObserver(listener)
            }
        }
        syncState(ignoreChecked = true)
    }

    /**
     * Clears the link even when the registry is already gone, so states compute as Start until
     * with() attaches a registry again.
     */
    fun release() {
        registryRef?.get()?.let { registry ->
            observer?.let { LsThreadPool.runOnMain { registry.removeObserver(it) } }
        }
        registryRef = null
        observer = null
        observerStarted = false
    }

    /**
     * Copies the masks, the bits and a still-live registry, but not the callbacks, the observer or
     * observerStarted; refreshState then resyncs with the registry without firing callbacks.
     */
    fun copy(): TaskLifecycle = TaskLifecycle().apply {
        this.currentBits = this@TaskLifecycle.currentBits
        this.startMask = this@TaskLifecycle.startMask
        this.pauseMask = this@TaskLifecycle.pauseMask
        this.destroyMask = this@TaskLifecycle.destroyMask
        this@TaskLifecycle.registryRef?.get()?.let {
            this.with(it)
        }
        refreshState()
    }
}
