// Stand-in for the router SDK's route on its way to opening: the url (interceptors may rewrite
// it) and the extras and flags gathered for the target activity.
package com.bytedance.router;

import android.net.Uri;
import android.os.Bundle;

public class RouteIntent {
    private String url;
    final Bundle extras = new Bundle();
    int flags;

    RouteIntent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri() {
        return Uri.parse(url);
    }

    public Bundle getExtras() {
        return extras;
    }
}
