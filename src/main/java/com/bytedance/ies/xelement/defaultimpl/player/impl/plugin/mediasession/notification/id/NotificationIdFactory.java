/*
 * Singleton factory for notification id sources; each create call builds a new
 * FixedNotificationIdSource, so every source it returns reports the same id.
 */
package com.bytedance.ies.xelement.defaultimpl.player.impl.plugin.mediasession.notification.id;

/**
 * 通知id源工厂
 */
public final class NotificationIdFactory {

    public static final NotificationIdFactory INSTANCE = new NotificationIdFactory();

    private NotificationIdFactory() {

    }

    /**
     * 生产通知id源
     *
     * @return 通知id源
     */
    public final NotificationIdSource create() {
        return new FixedNotificationIdSource();
    }
}
