// Stand-in for the push SDK's click callback (absent here): turns a clicked push into its payload.
package com.bytedance.push.interfaze;

import android.content.Context;
import com.bytedance.push.PushBody;
import org.json.JSONObject;

public interface y {
    JSONObject onClickPush(Context context, int pushLegacy, PushBody pushBody);
}
