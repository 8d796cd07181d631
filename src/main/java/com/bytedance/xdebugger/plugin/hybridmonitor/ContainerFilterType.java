/*
 * Six container categories, ALL first, that a container filter can select from.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import kotlin.Metadata;

@Metadata
public enum ContainerFilterType {
    ALL,
    Spark,
    Webcase_Oversea,
    CrossPlatform,
    Bullet,
    Other
}
