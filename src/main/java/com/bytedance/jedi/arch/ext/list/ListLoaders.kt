/*
 * Adapters turn a state-dependent Single loader into an Observable of (list, payload) pairs,
 * alongside constant mappers and handlers for when no transformation is wanted. Each loader class
 * is a function of State: invoke passes the state to the wrapped loader, converts its Single to an
 * Observable, and maps the one result through both mappers. The State given to invoke is captured
 * and reused by the payload mapper. The remaining objects hold no state and return either their
 * input or null.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

object ListLoaders {
    /**
     * Pairs a refresh result with a payload derived from both that result and the state of the
     * request.
     */
    class RefreshWithPayload(
        private val actualRefresh: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        /**
         * actualRefresh is called as soon as invoke runs, and whether any work starts then depends
         * on the Single it returns. The Observable emits at most one pair and then completes, or
         * it passes on the loader's error.
         */
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return actualRefresh(state).toObservable().map(object : Function<Any, Pair<Any, Any>> {
                override fun apply(t: Any) = mapToPair(t)
                fun mapToPair(it: Any): Pair<Any, Any> {
                    // listMapper runs before payloadMapper, and both get the same raw result. For
                    // example, a result R yields (listMapper(R), payloadMapper(state, R)). If
                    // either mapper throws, map sends the exception to the subscriber as onError.
                    return listMapper(it) to payloadMapper(state, it)
                }
            })
        }
    }

    /**
     * Returns the same list instance unchanged, for callers that need no list transformation.
     */
    object IdentityListMapper : (List<Any>) -> List<Any> {
        override fun invoke(it: List<Any>) = it
    }

    /**
     * Nothing? has null as its only value, so this handler can fill a nullable-result slot while
     * ignoring both the state and the list.
     */
    object NullListStateHandler : (State, List<Any>) -> Nothing? {
        override fun invoke(p1: State, p2: List<Any>): Nothing? {
            return null
        }
    }

    /**
     * Runs the same pipeline as RefreshWithPayload on a load-more call: one result goes in and one
     * (mapped list, payload) pair comes out.
     */
    class LoadMoreWithPayload2(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        /**
         * If the Single fails, the error passes through map untouched and no pair is emitted.
         */
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    class LoadMoreWithPayload3(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    /**
     * Behaves exactly like LoadMoreWithPayload2. It is a separate class, so a type check treats
     * the two as different.
     */
    class LoadMoreWithPayload4(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    class LoadMoreWithPayload5(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    class LoadMoreWithPayload6(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    /**
     * This is the last of the identical load-more variants. Its output matches
     * LoadMoreWithPayload2 for the same loader and mappers.
     */
    class LoadMoreWithPayload7(
        private val loadMore: (State) -> Single<Any>,
        private val listMapper: (Any) -> Any,
        private val payloadMapper: (State, Any) -> Any
    ) : (State) -> Observable<Pair<Any, Any>> {
        override fun invoke(state: State): Observable<Pair<Any, Any>> {
            return loadMore(state)
                .toObservable()
                .map(object : Function<Any, Pair<Any, Any>> {
                    override fun apply(t: Any) = mapToPair(t)
                    fun mapToPair(it: Any): Pair<Any, Any> {
                        return listMapper(it) to payloadMapper(state, it)
                    }
                })
        }
    }

    /**
     * Ignores both arguments and always returns null. Because the second parameter is nullable, a
     * missing payload is accepted too.
     */
    object NullPayloadHandler : (State, Any?) -> Nothing? {
        override fun invoke(p1: State, p2: Any?): Nothing? {
            return null
        }
    }

    /**
     * Behaves the same as NullPayloadHandler. The expression body infers Nothing?, which matches
     * the declared function type.
     */
    object NullStateHandler : (State, Any?) -> Nothing? {
        override fun invoke(p1: State, p2: Any?) = null
    }
}
