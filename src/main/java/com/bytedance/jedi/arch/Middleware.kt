/*
 * Lets a component own one sub-state (PROP) inside a view model's main state S: it reads PROP out
 * of S through the substate property and writes a changed PROP back through mainStateReducer.
 * Callers must run prepare and inject before any other member, because all four fields are
 * lateinit and throw if read unset. Reads and writes go through the view model's withStateInternal
 * and setStateInternal. Subscriptions go to the internal middleware*Subscribe helpers with
 * substate as the main property. The execute overloads turn Rx streams into Loading, Success or
 * Failure values in the sub-state, and their disposables join the shared CompositeDisposable.
 */
package com.bytedance.jedi.arch

import com.bytedance.jedi.arch.internal.middlewareAsyncSubscribe
import com.bytedance.jedi.arch.internal.middlewareSelectSubscribe
import com.bytedance.jedi.arch.internal.middlewareSubscribe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty1

@Deprecated(message = "middleware no longer recommended for expansion, use NestedState instead")
open class Middleware<S : State, PROP : State> {
    /**
     * Set only by prepare. Every state access and subscription goes through this view model.
     */
    internal lateinit var viewModel: JediViewModel<S>
    /**
     * Container supplied by prepare. disposeOnClear adds every execute subscription to it, so
     * whoever owns it decides when they are disposed.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Getter that pulls the PROP slice out of a full S. Set by inject and passed as mainProp to
     * every subscription below.
     */
    internal lateinit var substate: KProperty1<S, PROP>
    /**
     * Builds a new S from the old S and a new PROP. Only setSubstate uses it.
     */
    private lateinit var mainStateReducer: Reducer<S, PROP>

    /**
     * Covers only two of the four lateinit fields. inject must also run before setSubstate or any
     * subscription.
     */
    internal fun prepare(disposables: CompositeDisposable, viewModel: JediViewModel<S>) {
        this.disposables = disposables
        this.viewModel = viewModel
    }

    /**
     * Pairs the read side (subState) with the write side (mainStateReducer). The two must address
     * the same slice of S, or setSubstate writes somewhere other than where reads come from.
     */
    fun inject(subState: KProperty1<S, PROP>, mainStateReducer: Reducer<S, PROP>) {
        this.substate = subState
        this.mainStateReducer = mainStateReducer
    }

    /**
     * Gives the block the whole state as receiver and the current sub-state as argument, both read
     * from one snapshot.
     */
    protected fun withState(block: S.(PROP) -> Unit) =
        viewModel.withStateInternal { it.block(substate(it)) }

    /**
     * Replaces the whole S directly, without going through mainStateReducer.
     */
    protected fun setState(reducer: S.() -> S) = viewModel.setStateInternal(reducer)

    protected fun withSubstate(block: PROP.() -> Unit) = viewModel.withStateInternal { substate(it).block() }

    /**
     * The sub-state is read from the state handed to this reducer, not cached, so the change
     * applies to the latest value. Example: if PROP holds count = 2 and the reducer returns
     * copy(count = count + 1), mainStateReducer gets the old S and count = 3.
     */
    protected fun setSubstate(reducer: PROP.() -> PROP) {
        viewModel.setStateInternal { mainStateReducer(this, substate(this).reducer()) }
    }

    /**
     * Has no lifecycle owner and always uses uniqueOnly = true. This method does not add the
     * returned disposable to the shared container, so the caller disposes it.
     */
    protected fun subscribe(
        subscriber: (PROP.() -> Unit)
    ): Disposable {
        return viewModel.middlewareSubscribe(
            owner = null,
            prop = substate,
            uniqueOnly = true,
            isDataHolder = false,
            subscriber = subscriber
        )
    }


    /**
     * prop1 is read from the sub-state, which substate first pulls out of S, so the subscriber
     * sees one field of the slice.
     */
    protected fun <A> selectSubscribe(
        prop1: KProperty1<PROP, A>,
        subscriber: ((A) -> Unit)
    ): Disposable {
        return viewModel.middlewareSelectSubscribe(
            owner = null,
            prop1 = prop1,
            mainProp = substate,
            uniqueOnly = true,
            isDataHolder = false,
            subscriber = subscriber
        )
    }

    /**
     * Same as the one-property version, but the subscriber gets two fields of the sub-state
     * together.
     */
    protected fun <A, B> selectSubscribe(
        prop1: KProperty1<PROP, A>,
        prop2: KProperty1<PROP, B>,
        subscriber: ((A, B) -> Unit)
    ): Disposable {
        return viewModel.middlewareSelectSubscribe(
            owner = null,
            prop1 = prop1,
            prop2 = prop2,
            mainProp = substate,
            uniqueOnly = true,
            isDataHolder = false,
            subscriber = subscriber
        )
    }

    /**
     * Three-field form of selectSubscribe, with the same null owner and uniqueOnly = true.
     */
    protected fun <A, B, C> selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            subscriber: ((A, B, C) -> Unit)
    ): Disposable {
        return viewModel.middlewareSelectSubscribe(
                owner = null,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                mainProp = substate,
                uniqueOnly = true,
                isDataHolder = false,
                subscriber = subscriber
        )
    }

    /**
     * Four-field form of selectSubscribe.
     */
    protected fun <A, B, C, D> selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            prop4: KProperty1<PROP, D>,
            subscriber: ((A, B, C, D) -> Unit)
    ): Disposable {
        return viewModel.middlewareSelectSubscribe(
                owner = null,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                prop4 = prop4,
                mainProp = substate,
                uniqueOnly = true,
                isDataHolder = false,
                subscriber = subscriber
        )
    }

    /**
     * Five-field form, the largest arity offered here.
     */
    protected fun <A, B, C, D, E> selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            prop4: KProperty1<PROP, D>,
            prop5: KProperty1<PROP, E>,
            subscriber: ((A, B, C, D, E) -> Unit)
    ): Disposable {
        return viewModel.middlewareSelectSubscribe(
                owner = null,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                prop4 = prop4,
                prop5 = prop5,
                mainProp = substate,
                uniqueOnly = true,
                isDataHolder = false,
                subscriber = subscriber
        )
    }

    /**
     * Each callback may be null and is passed through unchanged. Only the non-null ones are given
     * to the helper.
     */
    protected fun <T> asyncSubscribe(
            prop: KProperty1<PROP, Async<T>>,
            onFail: ((Throwable) -> Unit)? = null,
            onLoading: (() -> Unit)? = null,
            onSuccess: ((T) -> Unit)? = null
    ): Disposable {
        return viewModel.middlewareAsyncSubscribe(
                owner = null,
                prop = prop,
                mainProp = substate,
                uniqueOnly = true,
                isDataHolder = false,
                onFail = onFail,
                onLoading = onLoading,
                onSuccess = onSuccess
        )
    }

    /**
     * Uses an identity mapper, so the reducer gets the emitted value itself wrapped in Async.
     */
    protected fun <T> Single<T>.execute(
        stateReducer: PROP.(Async<T>) -> PROP
    ): Disposable {
        return toObservable().execute({ it }, stateReducer)
    }

    /**
     * Converts to Observable so the thread check and state updates are written once, in the
     * Observable overload.
     */
    protected fun <T, V> Single<T>.execute(
        mapper: (T) -> V,
        stateReducer: PROP.(Async<V>) -> PROP
    ): Disposable {
        return toObservable().execute(mapper, stateReducer)
    }

    /**
     * toSingle { } emits Unit when the Completable finishes, so the reducer sees Loading, then
     * Success(Unit) or Failure.
     */
    fun Completable.execute(stateReducer: PROP.(Async<Unit>) -> PROP): Disposable {
        return toSingle { }.execute(stateReducer)
    }

    protected fun <T> Observable<T>.execute(
        stateReducer: PROP.(Async<T>) -> PROP
    ): Disposable {
        return execute({ it }, stateReducer)
    }

    /**
     * Writes Loading synchronously, then subscribes. Each item becomes Success(mapper(item)), and
     * an upstream error becomes one final Failure. Every result is written back through
     * setSubstate.
     */
    protected fun <T, V> Observable<T>.execute(
        mapper: (T) -> V,
        stateReducer: PROP.(Async<V>) -> PROP
    ): Disposable {
        // when enabled, results must not arrive on the thread that started the request
        val checkThread = InputEventMonitor.DefaultExecutors.isThreadCheckEnabled()
                && !InputEventMonitor.DefaultExecutors.isThreadCheckSkipped()
        // The calling thread is captured only when checking is on, so thread stays null otherwise.
        val thread = if (checkThread) Thread.currentThread() else null
        this@Middleware.setSubstate {
            // Written before subscribe, so an item emitted synchronously during subscribe
            // overwrites Loading rather than being overwritten by it.
            stateReducer(Loading())
        }
        // onErrorReturn turns the error into a last Failure item, so the subscribe lambda needs no
        // separate error handler.
        val disposable = map<Async<V>> { Success(mapper(it)) }
                .onErrorReturn { Failure(it) }
                .subscribe { asyncData ->
                    if (checkThread && thread == Thread.currentThread()) {
                        // Fires when a result comes back on the same thread that called execute.
                        // That item never reaches setSubstate.
                        throw IllegalStateException("you need schedule upstream to another thread, you can call subscribeOn(IO)")
                    }
                    // Each result replaces the sub-state through the caller's reducer. Example:
                    // with 3 items there are 4 writes, Loading plus 3 Success values.
                    this@Middleware.setSubstate { stateReducer(asyncData) }
                }
        // Adds the subscription to the shared container, so it ends along with the container.
        return disposable.disposeOnClear()
    }

    /**
     * apply returns the same Disposable after adding it, so calls can be chained.
     */
    protected fun Disposable.disposeOnClear(): Disposable {
        return apply { disposables.add(this) }
    }

    /**
     * For a subscriber outside the middleware: the lifecycle owner and receiver holder are read
     * once, at call time. Each event is dropped while the holder's receiver is null. force is
     * passed as isDataHolder.
     */
    fun <RECEIVER : IReceiver> ISubscriber<out RECEIVER>.subscribe(
        uniqueOnly: Boolean = uniqueOnlyGlobal,
        force: Boolean = false,
        subscriber: (RECEIVER, PROP) -> Unit
    ): Disposable {
        // Copied into a local so the lambda uses this holder, not whatever the property returns
        // later.
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSubscribe(
            owner = owner,
            prop = substate,
            uniqueOnly = uniqueOnly,
            isDataHolder = force
        ) { receiverHolder.receiver?.let { receiver -> subscriber(receiver, it) } }
    }

    /**
     * Same receiver handling as subscribe, but delivers one field of the sub-state.
     */
    fun <RECEIVER : IReceiver, A> ISubscriber<out RECEIVER>.selectSubscribe(
        prop1: KProperty1<PROP, A>,
        uniqueOnly: Boolean = uniqueOnlyGlobal,
        force: Boolean = false,
        subscriber: (RECEIVER, A) -> Unit
    ): Disposable {
        // Read once here, as in subscribe, so a later change to the subscriber's holder does not
        // affect this subscription.
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSelectSubscribe(
            owner = owner,
            prop1 = prop1,
            mainProp = substate,
            uniqueOnly = uniqueOnly,
            isDataHolder = force
        ) {
            receiverHolder.receiver?.let { receiver -> subscriber(receiver, it) }
        }
    }

    /**
     * Two-field receiver form. An event is dropped when the receiver is null.
     */
    fun <RECEIVER : IReceiver, A, B> ISubscriber<out RECEIVER>.selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            uniqueOnly: Boolean = uniqueOnlyGlobal,
            force: Boolean = false,
            subscriber: (RECEIVER, A, B) -> Unit
    ): Disposable {
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSelectSubscribe(
                owner = owner,
                prop1 = prop1,
                prop2 = prop2,
                mainProp = substate,
                uniqueOnly = uniqueOnly,
                isDataHolder = force
        ) { a, b ->
            receiverHolder.receiver?.let { subscriber(it, a, b) }
        }
    }

    /**
     * Three-field receiver form with the same null-receiver rule.
     */
    fun <RECEIVER : IReceiver, A, B, C> ISubscriber<out RECEIVER>.selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            uniqueOnly: Boolean = uniqueOnlyGlobal,
            force: Boolean = false,
            subscriber: (RECEIVER, A, B, C) -> Unit
    ): Disposable {
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSelectSubscribe(
                owner = owner,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                mainProp = substate,
                uniqueOnly = uniqueOnly,
                isDataHolder = force
        ) { a, b, c ->
            receiverHolder.receiver?.let { subscriber(it, a, b, c) }
        }
    }

    /**
     * Four-field receiver form.
     */
    fun <RECEIVER : IReceiver, A, B, C, D> ISubscriber<out RECEIVER>.selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            prop4: KProperty1<PROP, D>,
            uniqueOnly: Boolean = uniqueOnlyGlobal,
            force: Boolean = false,
            subscriber: (RECEIVER, A, B, C, D) -> Unit
    ): Disposable {
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSelectSubscribe(
                owner = owner,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                prop4 = prop4,
                mainProp = substate,
                uniqueOnly = uniqueOnly,
                isDataHolder = force
        ) { a, b, c, d ->
            receiverHolder.receiver?.let { subscriber(it, a, b, c, d) }
        }
    }

    /**
     * Five-field receiver form.
     */
    fun <RECEIVER : IReceiver, A, B, C, D, E> ISubscriber<out RECEIVER>.selectSubscribe(
            prop1: KProperty1<PROP, A>,
            prop2: KProperty1<PROP, B>,
            prop3: KProperty1<PROP, C>,
            prop4: KProperty1<PROP, D>,
            prop5: KProperty1<PROP, E>,
            uniqueOnly: Boolean = uniqueOnlyGlobal,
            force: Boolean = false,
            subscriber: (RECEIVER, A, B, C, D, E) -> Unit
    ): Disposable {
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareSelectSubscribe(
                owner = owner,
                prop1 = prop1,
                prop2 = prop2,
                prop3 = prop3,
                prop4 = prop4,
                prop5 = prop5,
                mainProp = substate,
                uniqueOnly = uniqueOnly,
                isDataHolder = force
        ) { a, b, c, d, e ->
            receiverHolder.receiver?.let { subscriber(it, a, b, c, d, e) }
        }
    }

    /**
     * Each non-null callback is wrapped so it gets the current receiver first, and it is skipped
     * while the receiver is null. A null callback stays null, so that state is not handled.
     */
    fun <RECEIVER : IReceiver, T> ISubscriber<out RECEIVER>.asyncSubscribe(
            prop: KProperty1<PROP, Async<T>>,
            uniqueOnly: Boolean = uniqueOnlyGlobal,
            force: Boolean = false,
            onFail: ((RECEIVER, Throwable) -> Unit)? = null,
            onLoading: ((RECEIVER) -> Unit)? = null,
            onSuccess: ((RECEIVER, T) -> Unit)? = null
    ): Disposable {
        val receiverHolder = receiverHolder
        val owner = lifecycleOwnerHolder.lifecycleOwner
        return viewModel.middlewareAsyncSubscribe(
                owner = owner,
                prop = prop,
                mainProp = substate,
                uniqueOnly = uniqueOnly,
                isDataHolder = force,
                onFail = onFail?.let { block -> { error: Throwable -> receiverHolder.receiver?.let { block(it, error) } } },
                onLoading = onLoading?.let { block -> { receiverHolder.receiver?.let { block(it) } } },
                onSuccess = onSuccess?.let { block -> { value: T -> receiverHolder.receiver?.let { block(it, value) } } }
        )
    }
}
