/*
 * Models the outcome of a tab network load as one of four fixed status codes, each carrying a
 * scene, duration and message that TabReporter sends as a monitoring event.
 */
package com.bytedance.lifeservice.crm.tab_bar.a

sealed class LoadStatus(
    val status: String,
    val scene: String,
    private val extraCategory: Map<String, String>,
    val duration: Long,
    val msg: String
) {

    class Success(msg: String, scene: String, duration: Long) : LoadStatus(
        "success",
        scene,
        mapOf(),
        duration,
        msg
    )

    /**
     * Only this case takes caller-supplied extra categories; every other case passes an empty map.
     */
    class NetError(msg: String, scene: String, extraCategory: Map<String, String>, duration: Long) :
        LoadStatus(
            "net_error",
            scene,
            extraCategory,
            duration,
            msg
        )


    class NoNet(msg: String, scene: String, duration: Long) : LoadStatus(
        "no_net",
        scene,
        mapOf(),
        duration,
        msg
    )


    class DataError(msg: String, scene: String, duration: Long) : LoadStatus(
        "data_error",
        scene,
        mapOf(),
        duration,
        msg
    )

}
