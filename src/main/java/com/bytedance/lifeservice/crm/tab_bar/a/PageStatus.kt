/*
 * Models the resulting tab page state as one of four fixed status codes with a scene and message,
 * which TabReporter.reportPageStatus turns into a monitoring event.
 */
package com.bytedance.lifeservice.crm.tab_bar.a

sealed class PageStatus(
    val status: String,
    val scene: String,
    val msg: String
) {

    class Success(msg: String, scene: String) : PageStatus(
        "success",
        scene,
        msg
    )


    class Empty(msg: String, scene: String) : PageStatus(
        "empty",
        scene,
        msg
    )

    class Error(msg: String, scene: String) : PageStatus(
        "error",
        scene,
        msg
    )

    class Default(msg: String, scene: String) : PageStatus(
        "default",
        scene,
        msg
    )
}
