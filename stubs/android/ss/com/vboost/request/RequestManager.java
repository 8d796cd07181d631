// Stands in for the absent vendor performance-boost SDK (vboost). This host has no vendor
// boost service, so no capability is served: completeDirectRequest answers null.
package android.ss.com.vboost.request;

import android.content.Context;
import android.ss.com.vboost.BoostRequest;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private Context context;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void registerContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Object completeDirectRequest(BoostRequest request) {
        return null;
    }
}
