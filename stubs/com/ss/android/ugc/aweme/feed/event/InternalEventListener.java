// Stands in for the feed's internal event listener (absent from the repo and the registries):
// receives the events a feed page posts to its own parts.
package com.ss.android.ugc.aweme.feed.event;

public interface InternalEventListener<T> {
    void onEvent(T event);
}
