/*
 * Deprecated supplier of a list of prefix strings, limited by annotation to one plugin.
 */
package com.bytedance.ies.bullet.service.base;

import java.util.List;

@kotlin.Deprecated(message = "Only for LuckyCat plugin")
public interface ISchemaConfig {

    List<String> getPrefixList();
}
