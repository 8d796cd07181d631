/*
 * Function object that, when invoked, tells the lifecycle the schema model for the uri has loaded,
 * passing along the kit view and schema union captured at construction.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion

internal class LoadModelSuccessNotifier(
        private val lifeCycle: IBulletLifeCycle,
        private val uri: Uri,
        private val kitView: LynxKitView,
        private val schemaUnion: SchemaModelUnion
) : () -> Unit {
    override fun invoke() {
        lifeCycle.onLoadModelSuccess(uri, kitView, schemaUnion)
    }
}
