// Stand-in for the xelement library's behavior bundle (its generated registry is absent): the tags of
// the xelement behavior tables in the repo (text, refresh, scroll, input, video, webview).
package com.zenlafen.tasm.behavior;

import java.util.ArrayList;
import java.util.List;

public class XElementBehavior implements BehaviorBundle {
    @Override
    public List<Behavior> create() {
        List<Behavior> list = new ArrayList<>();
        list.addAll(com.bytedance.ies.xelement.text.text.BehaviorGenerator.getBehaviors());
        list.addAll(com.bytedance.ies.xelement.refresh.BehaviorGenerator.getBehaviors());
        list.addAll(com.bytedance.ies.xelement.scroll.BehaviorGenerator.getBehaviors());
        list.addAll(com.bytedance.ies.xelement.input.BehaviorGenerator.getBehaviors());
        list.addAll(com.bytedance.ies.xelement.video.BehaviorGenerator.getBehaviors());
        list.addAll(com.bytedance.ies.xelement.webview.api.BehaviorGenerator.getBehaviors());
        return list;
    }
}
