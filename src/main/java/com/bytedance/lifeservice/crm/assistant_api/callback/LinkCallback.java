/*
 * Single-method callback that receives a BaseAssistantFloatingView once a link arrives.
 */
package com.bytedance.lifeservice.crm.assistant_api.callback;

import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView;

import kotlin.Metadata;

@Metadata
public interface LinkCallback {
    void onLinkReceived(BaseAssistantFloatingView baseAssistantFloatingView);
}
