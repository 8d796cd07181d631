package com.bytedance.ies.android.rifle.container;

/**
 * 目前Loader没有关于容器的额外定制
 */
public interface ContainerCallback {
}
