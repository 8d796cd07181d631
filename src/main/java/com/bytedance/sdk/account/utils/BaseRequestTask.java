/*
 * Gives account request tasks a shared RequestTask parent whose constructors pass a name and
 * priority straight to the superclass.
 */
package com.bytedance.sdk.account.utils;

import com.bytedance.sdk.account.network.dispatcher.IRequest;
import com.bytedance.sdk.account.network.dispatcher.RequestTask;

/**
 * 继承 requestor 的 RequestTask，作为 account 模块请求任务的基类.
 */
public abstract class BaseRequestTask extends RequestTask {

    protected BaseRequestTask(String name, IRequest.Priority priority) {
        super(name, priority);
    }

    /**
     * Default form: a null name and NORMAL priority, delegated to the two-argument constructor.
     */
    protected BaseRequestTask() {
        this(null, IRequest.Priority.NORMAL);
    }
}
