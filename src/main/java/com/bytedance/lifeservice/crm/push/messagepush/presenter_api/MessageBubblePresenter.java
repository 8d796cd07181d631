/*
 * Contract for a message bubble that can be shown and dismissed.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api;

import kotlin.Metadata;

@Metadata
public interface MessageBubblePresenter {
    void dismiss();

    void show();
}
