package com.bytedance.ies.xelement.defaultimpl.player.impl.plugin.mediasession.notification.id;

/**
 * 通知id源
 */
public interface NotificationIdSource {

    /**
     * 获取通知id
     *
     * @return notificationId
     */
    int getNotificationId();
}
