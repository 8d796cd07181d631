/*
 * Contract for a service tied to a bid, with hooks for registration and unregistration.
 */
package com.bytedance.ies.bullet.service.base.api;

public interface IBulletService {
    String getBid();

    void onRegister(String bid);

    void onUnRegister();
}
