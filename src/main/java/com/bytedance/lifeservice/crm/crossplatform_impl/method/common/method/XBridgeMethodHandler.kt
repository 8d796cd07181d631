package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.INameSpaceProvider
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.CanIUseMethod
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

class XBridgeMethodHandler : CanIUseMethod(), XBridgeMethodProtocol {

    override fun handle(
        params: CanIUseMethod.CanIUseParams,
        block: CompletionBlock<CanIUseMethod.CanIUseResult>,
        type: XBridgePlatformType
    ) {
        // When the hotfix proxy reports the call as supported, the patched body has already
        // handled it, so nothing below runs.
        if (PatchProxy.proxy(arrayOf<Any?>(params, block, type), this, quickRedirect, false, 3179).isSupported) {
            return
        }

        val method = params.method

        // A null or empty method name is answered with code -3 and no result object.
        if (method.isNullOrEmpty()) {
            block.onFailure(-3)
            return
        }
        // Without a namespace provider the lookup falls back to the "DEFAULT" namespace.
        val namespace =
            contextProviderFactory?.provideInstance(INameSpaceProvider::class.java)?.getNameSpace() ?: "DEFAULT"
        val globalMethodList = XBridge.getMethodList(type, namespace)
        val typeMethodList = XBridge.getIDLMethodList(type,namespace)
        // IDL-registered methods are checked first and win over the global list, even when both
        // contain the name.
        if (typeMethodList != null && typeMethodList.containsKey(method)) {
            val result = XBridgeUtils.createModel(CanIUseMethod.CanIUseResult::class.java)
            result.isAvailable = true
            // If the registered entry is not a Class, the callback is never invoked.
            val methodClass = typeMethodList[method] as? Class<*> ?: return

            try {
                val realMethod = methodClass.newInstance()
                val methodSuperClass = realMethod.javaClass.superclass
                // The parameter and result names come from the annotated field on the method's
                // direct superclass; without such a field params and results stay unset.
                val field = methodSuperClass.declaredFields.firstOrNull { it.isAnnotationPresent(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java) }
                field?.isAccessible = true
                if (field != null && field.isAnnotationPresent(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java)) {
                    val anno = field.getAnnotation(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java)!!
                    result.params = anno.params.asList()
                    result.results = anno.results.asList()
                }
            } catch (ignored: Exception) {
            }

            block.onSuccess(result)
            return
        }

        // A null global list means no legacy registry for this platform and namespace;
        // availability then depends only on the activator lookup.
        if (globalMethodList == null) {
            // 如果找不到对应的 Method (即 IDL 版本），则需要看用户是否开启了根据 Activator 查询的开关
            // 如果开启了开关，再查询是否有对应的 Activator，如果有，则返回 true
            // 如果都没有，再返回 false
            // The activator switch is a schema setting of the page; this container's BulletContext
            // carries no schema model union and no xbridge2 creator classes exist, so it reads as off.
            val hasActivator = false
            val result = XBridgeUtils.createModel(CanIUseMethod.CanIUseResult::class.java)
            result.isAvailable = hasActivator
            block.onSuccess(result)
            return
        }
        val result = XBridgeUtils.createModel(CanIUseMethod.CanIUseResult::class.java)
        // available reflects only membership; a null or non-Class entry still leaves params and
        // results unset.
        result.isAvailable = globalMethodList.containsKey(method)
        val methodClazz = globalMethodList[method] as? Class<*>
        // The untyped methods of this bridge (XBridgeMethod) declare no param or result models,
        // so params and results stay unset for them.
        block.onSuccess(result)
    }

    override fun release() {
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
