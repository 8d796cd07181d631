/*
 * Builds RxJava subscriptions that deliver a view model's state, or values picked from it, to a
 * callback. Each function starts from viewModel.stream and may map each state to one to five
 * chosen values held together in a small holder. It then drops consecutive repeats and passes the
 * result to viewModel.lifecycleAwareSubscribe, returning that call's Disposable. The select
 * functions take filtering, skip and delivery options from a SubscriptionConfig, and wrapConfig
 * can fill that config's uniqueOnly flag from a subscriber's global setting before use. The
 * middleware functions first narrow each state to a sub-state through PropertyMapper and take
 * uniqueOnly and force as plain arguments. The async variants route an Async value to separate
 * loading, error and success callbacks.
 */
package com.bytedance.jedi.arch.internal

import androidx.lifecycle.LifecycleOwner
import com.bytedance.jedi.arch.Async
import com.bytedance.jedi.arch.AbstractBridgeMethod
import com.bytedance.jedi.arch.AbstractGalleryMethod
import com.bytedance.jedi.arch.AbstractOpenPageMethod
import com.bytedance.jedi.arch.Fail
import com.bytedance.jedi.arch.ISubscriber
import com.bytedance.jedi.arch.JediViewModel
import com.bytedance.jedi.arch.Loading
import com.bytedance.jedi.arch.Quintet
import com.bytedance.jedi.arch.State
import com.bytedance.jedi.arch.SubscriptionConfig
import com.bytedance.jedi.arch.TelecomApi
import com.bytedance.jedi.arch.TokenMethodBase
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty1

/**
 * Fills in the config's uniqueOnly setting from the subscriber's global default unless the caller
 * set it explicitly, then returns the same config object, changed in place rather than copied.
 */
internal fun <R> wrapConfig(
    configWrapper: ISubscriber<*>,
    target: SubscriptionConfig<R>
): SubscriptionConfig<R> {
    // Example: with uniqueOnlyGlobal true, a config whose uniqueOnlyAssigned is false ends up with
    // uniqueOnlyInternal true, while one whose uniqueOnlyAssigned is true keeps its own value.
    if (!target.uniqueOnlyAssigned) {
        target.uniqueOnlyInternal = configWrapper.uniqueOnlyGlobal
    }
    return target
}

/**
 * Subscribes to whole states: it uses the same filter, skip and lifecycle steps as selectSubscribe
 * but does no mapping, so each state that passes the filter reaches subscriber.
 */
internal fun <S : State> subscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    config: SubscriptionConfig<S>,
    subscriber: (S) -> Unit
): Disposable {
    // Example: states A, A, B pass the filter as A, B; with skipInitialInternal set, subscriber
    // sees only B.
    var observable = viewModel.stream
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    // Delivery thread, lifecycle handling and the uniqueOnly and force behaviour are all handled
    // by lifecycleAwareSubscribe; the returned Disposable is the handle for ending the
    // subscription.
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal,
        subscriber
    )
}

/**
 * Subscribes to one sub-state. PropertyMapper reads subprop from each state, and the plain
 * distinctUntilChanged drops repeats by equals, so subscriber runs only when that sub-state
 * changes and not on changes elsewhere in S.
 */
internal fun <PROP : State, S : State> middlewareSubscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (PROP) -> Unit
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
    // No observeOn argument is passed, so lifecycleAwareSubscribe uses its own default for that
    // parameter.
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force, subscriber = subscriber)
}

/**
 * Returns a new default config on each call, so options set on it do not leak into other
 * subscriptions.
 */
internal fun <R> createConfig(): SubscriptionConfig<R> {
    return SubscriptionConfig()
}

/**
 * Subscribes to a single property. Each value is wrapped in a one-slot holder so this variant
 * shares the same config type and destructuring pattern as the two- to five-property variants.
 */
internal fun <A, S : State> selectSubscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    config: SubscriptionConfig<AbstractBridgeMethod<A>>,
    subscriber: (A) -> Unit
): Disposable {
    // prop1.get runs on every state. Example: with prop1 values 3, 3, 5, the filter passes 3 and
    // 5, and skipInitialInternal would leave only 5.
    var observable = viewModel.stream
        .map { AbstractBridgeMethod(prop1.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    // The trailing lambda destructures the holder's single component and passes the raw value to
    // subscriber.
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a1) -> subscriber(a1) }
}

/**
 * Routes one Async property to callbacks by its current subtype. A null callback makes its case a
 * no-op, and a value that is none of Loading, Fail or TokenMethodBase triggers nothing.
 */
internal fun <T, S : State> selectAsyncSubscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, Async<T>>,
    config: SubscriptionConfig<AbstractBridgeMethod<Async<T>>>,
    onError: ((Throwable) -> Unit)?,
    onLoading: (() -> Unit)?,
    onSuccess: ((T) -> Unit)?
): Disposable {
    // The filter compares the whole holder, so consecutive Async values treated as unchanged fire
    // their callback only once.
    var observable = viewModel.stream
        .map { AbstractBridgeMethod(prop1.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    // For TokenMethodBase, onSuccess receives the result of a.invoke() rather than the wrapper,
    // and for Fail, onError receives a.error.
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a) ->
        when (a) {
            is Loading -> onLoading?.invoke()
            is Fail -> onError?.invoke(a.error)
            is TokenMethodBase -> onSuccess?.invoke(a.invoke())
        }
    }
}

/**
 * Two-property form. The pair is compared as a unit, so a change to either value delivers both
 * current values: (1, x) followed by (2, x) gives two calls.
 */
internal fun <A, B, S : State> selectSubscribe2(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    config: SubscriptionConfig<AbstractGalleryMethod<A, B>>,
    subscriber: (A, B) -> Unit
): Disposable {
    var observable = viewModel.stream
        .map { AbstractGalleryMethod(prop1.get(it), prop2.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a1, b1) -> subscriber(a1, b1) }
}

/**
 * Three-property form; a change to any one of the three values passes the filter and delivers all
 * three.
 */
internal fun <A, B, C, S : State> selectSubscribe3(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    config: SubscriptionConfig<AbstractOpenPageMethod<A, B, C>>,
    subscriber: (A, B, C) -> Unit
): Disposable {
    var observable = viewModel.stream
        .map { AbstractOpenPageMethod(prop1.get(it), prop2.get(it), prop3.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a1, b1, c1) -> subscriber(a1, b1, c1) }
}

/**
 * Four-property form; the four values travel in one TelecomApi holder, so a single comparison
 * covers them together.
 */
internal fun <A, B, C, D, S : State> selectSubscribe4(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    config: SubscriptionConfig<TelecomApi<A, B, C, D>>,
    subscriber: (A, B, C, D) -> Unit
): Disposable {
    var observable = viewModel.stream
        .map { TelecomApi(prop1.get(it), prop2.get(it), prop3.get(it), prop4.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a1, b1, c1, d1) -> subscriber(a1, b1, c1, d1) }
}

/**
 * Five-property form using Quintet as the holder; filtering, skip and delivery work as in the
 * smaller variants.
 */
internal fun <A, B, C, D, E, S : State> selectSubscribe5(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<S, A>,
    prop2: KProperty1<S, B>,
    prop3: KProperty1<S, C>,
    prop4: KProperty1<S, D>,
    prop5: KProperty1<S, E>,
    config: SubscriptionConfig<Quintet<A, B, C, D, E>>,
    subscriber: (A, B, C, D, E) -> Unit
): Disposable {
    var observable = viewModel.stream
        .map { Quintet(prop1.get(it), prop2.get(it), prop3.get(it), prop4.get(it), prop5.get(it)) }
        .distinctUntilChanged(config.compareByInternal)
    observable = if (config.skipInitialInternal) {
        observable.skip(1)
    } else {
        observable
    }
    return viewModel.lifecycleAwareSubscribe(
        observable,
        owner,
        config.uniqueOnlyInternal,
        config.forceInternal,
        config.observeOnInternal
    ) { (a1, b1, c1, d1, e1) -> subscriber(a1, b1, c1, d1, e1) }
}


/**
 * Two-stage filter. The first distinctUntilChanged avoids reading prop1 when the sub-state is
 * unchanged, and the second drops sub-state changes that leave the selected value the same.
 */
internal fun <A, PROP : State, S : State> middlewareSelectSubscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, A>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (A) -> Unit
): Disposable {
    // Example: sub-states P1, P2, P2 with prop1 value 7 in both. Stage one drops the repeated P2,
    // and when the holder compares its contents by equals, stage two drops P2's 7, giving a single
    // delivery.
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { AbstractBridgeMethod(prop1(it)) }
        .distinctUntilChanged()
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a) = it
        subscriber(a)
    }
}

/**
 * Same two-stage filter over two properties of the sub-state; the pair is destructured before
 * subscriber is called.
 */
internal fun <A, B, PROP : State, S : State> middlewareSelectSubscribe2(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, A>,
    prop2: KProperty1<PROP, B>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (A, B) -> Unit
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { AbstractGalleryMethod(prop1(it), prop2(it)) }
        .distinctUntilChanged()
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a, b) = it
        subscriber(a, b)
    }
}

/**
 * Three-property middleware form; any change among the three selected values delivers all of them.
 */
internal fun <A, B, C, PROP : State, S : State> middlewareSelectSubscribe3(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, A>,
    prop2: KProperty1<PROP, B>,
    prop3: KProperty1<PROP, C>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (A, B, C) -> Unit
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { AbstractOpenPageMethod(prop1(it), prop2(it), prop3(it)) }
        .distinctUntilChanged()
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a, b, c) = it
        subscriber(a, b, c)
    }
}


/**
 * Four-property middleware form, with the values held in a TelecomApi for the second comparison.
 */
internal fun <A, B, C, D, PROP : State, S : State> middlewareSelectSubscribe4(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, A>,
    prop2: KProperty1<PROP, B>,
    prop3: KProperty1<PROP, C>,
    prop4: KProperty1<PROP, D>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (A, B, C, D) -> Unit
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { TelecomApi(prop1(it), prop2(it), prop3(it), prop4(it)) }
        .distinctUntilChanged()
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a, b, c, d) = it
        subscriber(a, b, c, d)
    }
}

/**
 * Five-property middleware form, with the values held in a Quintet.
 */
internal fun <A, B, C, D, E, PROP : State, S : State> middlewareSelectSubscribe5(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, A>,
    prop2: KProperty1<PROP, B>,
    prop3: KProperty1<PROP, C>,
    prop4: KProperty1<PROP, D>,
    prop5: KProperty1<PROP, E>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    subscriber: (A, B, C, D, E) -> Unit
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { Quintet(prop1(it), prop2(it), prop3(it), prop4(it), prop5(it)) }
        .distinctUntilChanged()
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a, b, c, d, e) = it
        subscriber(a, b, c, d, e)
    }
}


/**
 * Async form of the middleware path. It takes no config, so there is no skip step or custom
 * comparison, and it checks Fail before Loading.
 */
internal fun <T, PROP : State, S : State> middlewareAsyncSubscribe(
    viewModel: JediViewModel<S>,
    owner: LifecycleOwner?,
    prop1: KProperty1<PROP, Async<T>>,
    subprop: KProperty1<S, PROP>,
    uniqueOnly: Boolean,
    force: Boolean,
    onError: ((Throwable) -> Unit)?,
    onLoading: (() -> Unit)?,
    onSuccess: ((T) -> Unit)?
): Disposable {
    val observable = viewModel.stream
        .map(PropertyMapper(subprop))
        .distinctUntilChanged()
        .map { AbstractBridgeMethod(prop1(it)) }
        .distinctUntilChanged()
    // A null callback makes its case a no-op, and onSuccess receives a.invoke() rather than the
    // wrapper.
    return viewModel.lifecycleAwareSubscribe(observable, owner, uniqueOnly, force) {
        val (a) = it
        when (a) {
            is Fail -> onError?.invoke(a.error)
            is Loading -> onLoading?.invoke()
            is TokenMethodBase -> onSuccess?.invoke(a.invoke())
        }
    }
}
