// Stand-in for the push SDK's frontier channel hook (absent here): the app registers the
// websocket listener that carries pushes.
package com.bytedance.push.frontier.a;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;

public interface b_2 {
    void registerFrontierPush(OnMessageReceiveListener listener);

    void a();
}
