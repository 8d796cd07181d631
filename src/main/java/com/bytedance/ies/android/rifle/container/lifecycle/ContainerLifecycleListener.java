package com.bytedance.ies.android.rifle.container.lifecycle;

import com.bytedance.ies.bullet.service.base.api.IBulletUILifecycleListener;

/**
 * 如果bullet中IBulletUILifecycleListener.Base接口没法满足了，可以在这里添加自己要监听的生命周期
 */
public abstract class ContainerLifecycleListener extends IBulletUILifecycleListener.Base {
}
