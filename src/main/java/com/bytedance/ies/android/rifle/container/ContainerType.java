/*
 * Container kinds that each ILoadContainerStrategy implementation reports through getType.
 */
package com.bytedance.ies.android.rifle.container;

/**
 * Container的类型
 */
public enum ContainerType {
    VIEW_BY_DYNAMIC_ADD,
    VIEW_BY_STUB_INFLATE,
    VIEW_BY_STUB_INFLATED_HASH_CODE,
    FRAGMENT,
    ACTIVITY,
    POPUP,
}
