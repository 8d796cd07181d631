/*
 * The value invoke returns is the call's result; invoke may also throw.
 */
package com.bytedance.ies.web.jsbridge2;

/** A bridge method that answers each call at once from its params. */
public abstract class BaseStatelessMethod<P, R> {
    public abstract R invoke(P params, CallContext context) throws Exception;
}
