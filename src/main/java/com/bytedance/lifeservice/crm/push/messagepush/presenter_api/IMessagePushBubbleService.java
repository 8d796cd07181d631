/*
 * Factory contract that builds a MessageBubblePresenter bound to a given FragmentActivity.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api;

import androidx.fragment.app.FragmentActivity;

import kotlin.Metadata;

@Metadata
public interface IMessagePushBubbleService {
    MessageBubblePresenter createPresenter(FragmentActivity fragmentActivity);
}
