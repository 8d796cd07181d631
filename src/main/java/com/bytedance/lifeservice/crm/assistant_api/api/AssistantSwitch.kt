/*
 * Exposes AssistantApi's loaded flag under a second name.
 */
package com.bytedance.lifeservice.crm.assistant_api.api

import java.util.concurrent.atomic.AtomicBoolean

/**
 * On once the assistant's page blacklist has loaded: a page then attaches its assistant at once;
 * before that it waits for the assistant service's show callback. It is the flag AssistantApi sets
 * when the blacklist arrives.
 */
object AssistantSwitch {
    /**
     * Returns the very same AtomicBoolean, so set() through either name changes both.
     */
    val enabled: AtomicBoolean get() = AssistantApi.blackListLoaded
}
