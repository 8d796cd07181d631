// Stand-in for the settings SDK's instance factory contract (not in the repo or a registry): a
// generated settings class makes its converters and default providers through it.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> cls);
}
