/*
 * Generic marker interface with no methods, whose instances SessionObserverList stores.
 */
package com.ss.android.ugc.aweme.base.ui.session;

public interface SessionObserver<T> {
}
