package com.bytedance.jedi.arch

import com.bytedance.jedi.arch.internal.defaultScheduler
import io.reactivex.Scheduler
import io.reactivex.functions.BiPredicate
import io.reactivex.internal.functions.ObjectHelper

/**
 * Subscription configuration for [JediView.subscribe] and [JediView.selectSubscribe], specified with an entity [R] that will be subscribed
 *
 * User could adjust the following parameters:
 * 1. [compareBy] : specify how two values are compared (defaults to equality)
 * 2. [uniqueOnly] : specify whether sending events on an uniqueOnly manner
 * 3. [observeOn] : specify the observable scheduler
 * 4. [force] : flag set to {@code true} to force trigger subscriber
 * 5. [skipInitial] : flag set to skip initial emission
 * */

class SubscriptionConfig<R> {

    /**
     * specify how two values are compared
     * */
    @get:Deprecated("no getter", level = DeprecationLevel.ERROR)
    var compareBy: (prev: R, current: R) -> Boolean
        get() = throw IllegalStateException("no getter")
        set(v) {
            // The lambda is wrapped as an RxJava BiPredicate. Until it is set, values are compared
            // by equality.
            compareByInternal = BiPredicate(v)
        }
    internal var compareByInternal: BiPredicate<R, R> = ObjectHelper.equalsPredicate()

    /**
     * specify whether sending events on an uniqueOnly manner, also marks it as explicitly assigned
     * */
    @get:Deprecated("no getter", level = DeprecationLevel.ERROR)
    var uniqueOnly: Boolean
        get() = throw IllegalStateException("no getter")
        set(v) {
            uniqueOnlyInternal = v
            // This flag records an explicit assignment, so a caller can tell a set value from the
            // default true, including a deliberate true.
            uniqueOnlyAssigned = true
        }
    /**
     * This stays true unless uniqueOnly is set, so a default config emits unique values only.
     */
    internal var uniqueOnlyInternal: Boolean = true
    internal var uniqueOnlyAssigned: Boolean = false

    /**
     * scheduler the subscriber observes on
     * */
    @get:Deprecated("no getter", level = DeprecationLevel.ERROR)
    var observeOn: Scheduler?
        get() = throw IllegalStateException("no getter")
        set(v) {
            // Null is accepted here and replaces the default from defaultScheduler().
            observeOnInternal = v
        }
    internal var observeOnInternal: Scheduler? = defaultScheduler()

    /**
     * force subscriber being triggered
     * */
    @get:Deprecated("no getter", level = DeprecationLevel.ERROR)
    var force: Boolean
        get() = throw IllegalStateException("no getter")
        set(v) {
            forceInternal = v
        }
    internal var forceInternal: Boolean = false

    /**
     * skip initial emission
     * */
    @get:Deprecated("no getter", level = DeprecationLevel.ERROR)
    var skipInitial: Boolean
        get() = throw IllegalStateException("no getter")
        set(v) {
            skipInitialInternal = v
        }
    internal var skipInitialInternal: Boolean = false
}
