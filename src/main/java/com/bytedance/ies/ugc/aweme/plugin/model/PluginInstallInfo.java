/*
 * Model type taken by IPluginService.install; declares no fields.
 */
package com.bytedance.ies.ugc.aweme.plugin.model;

public class PluginInstallInfo {
}
