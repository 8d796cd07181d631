/*
 * Wraps a fetcher's response stream so each emitted response is converted to a key and model, then
 * sent as a traceable event to the fetcher's own data source when that source is subscribable.
 */
package com.bytedance.jedi.model.fetcher

import com.bytedance.jedi.model.datasource.asDataSource
import com.bytedance.jedi.model.traceable.TraceableEvent
import com.bytedance.jedi.model.traceable.TraceableSubscribable
import io.reactivex.Observable

/**
 * 执行 fetcher，并将 [RESP] 类型的返回结果转换为对应的 id 和模型，发送给自身数据源的订阅者
 *
 * @param req fetch 的请求参数
 * @param observable 请求返回的 [Observable]
 */
fun <K, V, REQ, RESP>
IFetcher<K, V, REQ, RESP>.fire(
    req: REQ,
    observable: Observable<RESP>
): Observable<RESP> {
    return observable.doOnNext {
        // A null converted value sends nothing, and the key is derived from the request alone, not
        // from the response.
        this@fire.convertValActual(req, it)?.run {
            (this@fire.asDataSource() as? TraceableSubscribable<Pair<K, V>>)?.addTraceable(
                TraceableEvent.fromPair(Pair(this@fire.convertKeyActual(req), this))
            )
        }
    }
}
