/*
 * Contract for a bubble view that attaches to a host View and displays an IMessageModel.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_api;

import android.view.View;

import com.bytedance.lifeservice.crm.model.push.IMessageModel;

import kotlin.Metadata;

@Metadata
public interface MessageBubbleView {
    void attachView(View view);

    void showMessage(IMessageModel iMessageModel);
}
