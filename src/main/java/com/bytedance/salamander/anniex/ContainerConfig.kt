package com.bytedance.salamander.anniex

/**
 * Describes one container load: source URLs, schema, template, view and container kinds, and
 * routing strings. Nullable fields mean the value is unset, while the other fields have fixed
 * defaults.
 */
class ContainerConfig {
    var loadUrl: String? = null
    var extras: ContainerExtras = ContainerExtras()
    var schemaVersion: String = "3.0"
    var containerName: ContainerName = ContainerName.AnnieX
    var templateUrl: String = ""
    var templateResType: TemplateResType = TemplateResType.Unknown
    var viewType: ViewType = ViewType.Card
    var title: String = ""
    var sourceUrl: String? = null
    var containerType: ContainerType = ContainerType.Lynx
    var autoLoad: Boolean = false
    var bundleVersion: String = "1.0.0"
    var schema: String = ""
    var pageName: String? = null
    var webviewType: WebviewType? = null
    var channel: String? = null
    var scene: String? = null
    /**
     * Evaluated once per instance at construction, so every ContainerConfig gets its own id from
     * TokenMethodBase.
     */
    var sessionId: String = TokenMethodBase.generateSessionId()
    var bidSource: BidSource = BidSource.Default
}
