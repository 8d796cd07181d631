/*
 * Declares a subscriber type that is its own lifecycle owner and receiver, plus an object of plain
 * functions that take that subscriber as their first argument and forward to its subscription and
 * state-reading members. Each subscribe-style helper runs its call inside with(subscriber), so
 * both the block's receiver and any receiver-scoped call resolve to the same subscriber. Each of
 * these helpers hands back the Disposable produced by the view model call. The withState and
 * withSubstate helpers call the subscriber directly and return whatever the block returns. The
 * helper object has no fields, so no state is shared between calls.
 */
package com.bytedance.jedi.arch

import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty1

/**
 * Every receiver-typed supertype takes IdentitySubscriber itself as its type argument, so the
 * helpers below can return the same object as any of these supertypes without conversion.
 */
interface IdentitySubscriber :
    LifecycleOwner,
    IReceiver,
    ISubscriber<IdentitySubscriber>,
    LifecycleOwnerHolder,
    ReceiverHolder<IdentitySubscriber> {
  // Forwards to the ISubscriber members with the subscriber as its own receiver.
  object SubscriberHelpers {
    /**
     * Returns the argument unchanged, which gives a function that maps a subscriber to itself.
     */
    fun identity(subscriber: IdentitySubscriber) = subscriber

    /**
     * This and the next two helpers are widening casts only: the same object comes back, seen as
     * one supertype, which can select an overload or fit a parameter that expects just that type.
     */
    fun asLifecycleOwnerHolder(subscriber: IdentitySubscriber) : LifecycleOwnerHolder = subscriber

    fun asReceiverHolder(subscriber: IdentitySubscriber) : ReceiverHolder<IdentitySubscriber> = subscriber

    fun asLifecycleOwner(subscriber: IdentitySubscriber) : LifecycleOwner = subscriber

    /**
     * Reads the subscriber's uniqueOnlyGlobal value at call time; nothing is cached here.
     */
    fun isUniqueOnlyGlobal(subscriber: IdentitySubscriber): Boolean = subscriber.uniqueOnlyGlobal

    /**
     * The caller owns the returned Disposable, and disposing it is how the subscription is ended
     * from outside.
     */
    fun <S : State> subscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        config: SubscriptionConfig<S>,
        block: IdentitySubscriber.(S) -> Unit
    ): Disposable = with(subscriber) { viewModel.subscribe(config, block) }

    /**
     * The config is typed over Tuple1<A> while block takes the bare A, so the config and the block
     * see the selection in different shapes.
     */
    fun <S : State, A> selectSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        config: SubscriptionConfig<Tuple1<A>>,
        block: IdentitySubscriber.(A) -> Unit
    ): Disposable = with(subscriber) { viewModel.selectSubscribe(prop1, config, block) }

    /**
     * The three callbacks are nullable and are forwarded unchanged, null included. Each runs with
     * the subscriber as receiver, and onSuccess takes the T carried by the Async value, not the
     * Async itself.
     */
    fun <S : State, T> asyncSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop: KProperty1<S, Async<T>>,
        config: SubscriptionConfig<Tuple1<Async<T>>>,
        onFail: (IdentitySubscriber.(Throwable) -> Unit)?,
        onLoading: (IdentitySubscriber.() -> Unit)?,
        onSuccess: (IdentitySubscriber.(T) -> Unit)?
    ): Disposable = with(subscriber) {
        viewModel.asyncSubscribe(prop, config, onFail, onLoading, onSuccess)
    }

    /**
     * The 2- to 5-property overloads follow one rule: props are passed in order, and the nth
     * selected value becomes the nth argument of block and the nth element of the config's tuple.
     * For example, prop1 gives A and prop2 gives B in Tuple2<A, B>.
     */
    fun <S : State, A, B> selectSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        config: SubscriptionConfig<Tuple2<A, B>>,
        block: IdentitySubscriber.(A, B) -> Unit
    ): Disposable = with(subscriber) { viewModel.selectSubscribe(prop1, prop2, config, block) }

    fun <S : State, A, B, C> selectSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        config: SubscriptionConfig<Tuple3<A, B, C>>,
        block: IdentitySubscriber.(A, B, C) -> Unit
    ): Disposable = with(subscriber) { viewModel.selectSubscribe(prop1, prop2, prop3, config, block) }

    fun <S : State, A, B, C, D> selectSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        config: SubscriptionConfig<Tuple4<A, B, C, D>>,
        block: IdentitySubscriber.(A, B, C, D) -> Unit
    ): Disposable = with(subscriber) { viewModel.selectSubscribe(prop1, prop2, prop3, prop4, config, block) }

    fun <S : State, A, B, C, D, E> selectSubscribe(
        subscriber: IdentitySubscriber,
        viewModel: JediViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        config: SubscriptionConfig<Tuple5<A, B, C, D, E>>,
        block: IdentitySubscriber.(A, B, C, D, E) -> Unit
    ): Disposable = with(subscriber) {
      // Arguments stay in declaration order. Swapping two props of the same type would still
      // compile but would feed block the wrong values.
      viewModel.selectSubscribe(
          prop1,
          prop2,
          prop3,
          prop4,
          prop5,
          config,
          block
      )
    }

    /**
     * Called on the subscriber directly, with no with-scope, because block takes no receiver. The
     * R that block returns is passed back as is, so a state read can yield any value.
     */
    fun <VM1 : JediViewModel<S1>, S1 : State, R> withState(
        subscriber: IdentitySubscriber,
        viewModel1: VM1,
        block: (S1) -> R
    ): R = subscriber.withState(viewModel1, block)

    /**
     * Each view model's state reaches block in that view model's position; for example,
     * viewModel2's S2 is the second argument.
     */
    fun <VM1 : JediViewModel<S1>, S1 : State, VM2 : JediViewModel<S2>, S2 : State, R> withState(
        subscriber: IdentitySubscriber,
        viewModel1: VM1,
        viewModel2: VM2,
        block: (S1, S2) -> R
    ): R = subscriber.withState(viewModel1, viewModel2, block)

    fun <VM1 : JediViewModel<S1>, S1 : State, VM2 : JediViewModel<S2>, S2 : State,
            VM3 : JediViewModel<S3>, S3 : State, R> withState(
        subscriber: IdentitySubscriber,
        viewModel1: VM1,
        viewModel2: VM2,
        viewModel3: VM3,
        block: (S1, S2, S3) -> R
    ): R = subscriber.withState(
        viewModel1, viewModel2, viewModel3,
        block
    )

    fun <VM1 : JediViewModel<S1>, S1 : State, VM2 : JediViewModel<S2>, S2 : State,
            VM3 : JediViewModel<S3>, S3 : State, VM4 : JediViewModel<S4>, S4 : State, R> withState(
        subscriber: IdentitySubscriber,
        viewModel1: VM1,
        viewModel2: VM2,
        viewModel3: VM3,
        viewModel4: VM4,
        block: (S1, S2, S3, S4) -> R
    ): R = subscriber.withState(
        viewModel1, viewModel2, viewModel3, viewModel4,
        block
    )

    fun <VM1 : JediViewModel<S1>, S1 : State, VM2 : JediViewModel<S2>, S2 : State,
            VM3 : JediViewModel<S3>, S3 : State, VM4 : JediViewModel<S4>, S4 : State,
            VM5 : JediViewModel<S5>, S5 : State, R> withState(
        subscriber: IdentitySubscriber,
        viewModel1: VM1,
        viewModel2: VM2,
        viewModel3: VM3,
        viewModel4: VM4,
        viewModel5: VM5,
        block: (S1, S2, S3, S4, S5) -> R
    ): R = subscriber.withState(
        viewModel1, viewModel2, viewModel3, viewModel4,
        viewModel5,
        block
    )

    /**
     * The same forwarding applies to middlewares: block receives each middleware's PROP substate,
     * its second type parameter, not its S state.
     */
    fun <M1 : Middleware<S1, PROP1>, PROP1 : State, S1 : State, R> withSubstate(
        subscriber: IdentitySubscriber,
        middleware1: M1,
        block: (PROP1) -> R
    ): R = subscriber.withSubstate(middleware1, block)

    fun <M1 : Middleware<S1, PROP1>, PROP1 : State, S1 : State,
            M2 : Middleware<S2, PROP2>, PROP2 : State, S2 : State, R> withSubstate(
        subscriber: IdentitySubscriber,
        middleware1: M1,
        middleware2: M2,
        block: (PROP1, PROP2) -> R
    ): R = subscriber.withSubstate(middleware1, middleware2, block)

    fun <M1 : Middleware<S1, PROP1>, PROP1 : State, S1 : State,
            M2 : Middleware<S2, PROP2>, PROP2 : State, S2 : State,
            M3 : Middleware<S3, PROP3>, PROP3 : State, S3 : State, R> withSubstate(
        subscriber: IdentitySubscriber,
        middleware1: M1,
        middleware2: M2,
        middleware3: M3,
        block: (PROP1, PROP2, PROP3) -> R
    ): R = subscriber.withSubstate(
        middleware1, middleware2, middleware3,
        block
    )

    fun <M1 : Middleware<S1, PROP1>, PROP1 : State, S1 : State,
            M2 : Middleware<S2, PROP2>, PROP2 : State, S2 : State,
            M3 : Middleware<S3, PROP3>, PROP3 : State, S3 : State,
            M4 : Middleware<S4, PROP4>, PROP4 : State, S4 : State, R> withSubstate(
        subscriber: IdentitySubscriber,
        middleware1: M1,
        middleware2: M2,
        middleware3: M3,
        middleware4: M4,
        block: (PROP1, PROP2, PROP3, PROP4) -> R
    ): R = subscriber.withSubstate(
        middleware1, middleware2, middleware3, middleware4,
        block
    )

    /**
     * Five-middleware overload: arguments keep their order, so middleware5's PROP5 is block's
     * fifth argument.
     */
    fun <M1 : Middleware<S1, PROP1>, PROP1 : State, S1 : State,
            M2 : Middleware<S2, PROP2>, PROP2 : State, S2 : State,
            M3 : Middleware<S3, PROP3>, PROP3 : State, S3 : State,
            M4 : Middleware<S4, PROP4>, PROP4 : State, S4 : State,
            M5 : Middleware<S5, PROP5>, PROP5 : State, S5 : State, R> withSubstate(
        subscriber: IdentitySubscriber,
        middleware1: M1,
        middleware2: M2,
        middleware3: M3,
        middleware4: M4,
        middleware5: M5,
        block: (PROP1, PROP2, PROP3, PROP4, PROP5) -> R
    ): R = subscriber.withSubstate(
        middleware1, middleware2, middleware3, middleware4, middleware5,
        block
    )
  }
}
