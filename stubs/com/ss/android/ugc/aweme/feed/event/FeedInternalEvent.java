// Stands in for the feed's internal event (absent from the repo and the registries): an action
// type (DeleteDialog posts 2, a confirmed delete) and the item it concerns.
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public class FeedInternalEvent {
    private final int type;
    private final Aweme aweme;

    public FeedInternalEvent(int type, Aweme aweme) {
        this.type = type;
        this.aweme = aweme;
    }

    public int getType() {
        return type;
    }

    public Aweme getAweme() {
        return aweme;
    }
}
