/*
 * Notification id source that gives every caller the same id.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.plugin.mediasession.notification.id;

/**
 * 固定通知id
 */
public final class FixedNotificationIdSource implements NotificationIdSource {

    /**
     * 固定通知id，value: 1
     */
    @Override
    public int getNotificationId() {
        return 1;
    }
}
