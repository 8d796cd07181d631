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
import com.bytedance.ies.xbridge.utils.g
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.CanIUseMethod
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.xbridge.cn.protocol.j

class XBridgeMethodHandler : CanIUseMethod(), j {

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
            block.a(-3)
            return
        }
        // Without a namespace provider the lookup falls back to the "DEFAULT" namespace.
        val namespace =
            contextProviderFactory?.b(INameSpaceProvider::class.java)?.getNameSpace() ?: "DEFAULT"
        val globalMethodList = XBridge.getMethodList(type, namespace)
        val typeMethodList = XBridge.getIDLMethodList(type,namespace)
        // IDL-registered methods are checked first and win over the global list, even when both
        // contain the name.
        if (typeMethodList != null && typeMethodList.containsKey(method)) {
            val result = g.a(CanIUseMethod.CanIUseResult::class)
            result.available = true
            // If the registered entry is not a Class, the callback is never invoked.
            val methodClass = typeMethodList[method] as? Class<*> ?: return

            try {
                val realMethod = methodClass.newInstance()
                val methodSuperClass = realMethod.javaClass.superclass
                // The parameter and result names come from the annotated field on the method's
                // direct superclass; without such a field the callback is never invoked.
                val field = methodSuperClass.declaredFields.firstOrNull { it.isAnnotationPresent(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java) }
                    ?: return
                field.isAccessible = true
                if (field.isAnnotationPresent(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java)) {
                    val anno = field.getAnnotation(com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys::class.java)!!
                    result.params = anno.a.asList()
                    result.results = anno.b.asList()
                }
            } catch (ignored: Exception) {
            }

            block.a(result)
            return
        }

        // A null global list means no legacy registry for this platform and namespace;
        // availability then depends only on the activator lookup.
        if (globalMethodList == null) {
            // 如果找不到对应的 Method (即 IDL 版本），则需要看用户是否开启了根据 Activator 查询的开关
            // 如果开启了开关，再查询是否有对应的 Activator，如果有，则返回 true
            // 如果都没有，再返回 false
            val schemaSettings = contextProviderFactory
                ?.b(IBulletContainer::class.java)
                ?.getBulletContext()
                ?.getSchemaModelUnion()
                ?.b() as? com.bytedance.ies.bullet.service.schema.b.a_2
            // The activator lookup runs only when the schema switch is on and a
            // ContextProviderFactory is registered; otherwise the answer is false.
            val hasActivator = if (schemaSettings?.i()?.c() == true &&
                contextProviderFactory?.b(ContextProviderFactory::class.java) != null
            ) {
                val activatorClass = findMethodClass(method)
                activatorClass != null
            } else {
                false
            }
            val result = g.a(CanIUseMethod.CanIUseResult::class)
            result.available = hasActivator
            block.a(result)
            return
        }
        val result = g.a(CanIUseMethod.CanIUseResult::class)
        // available reflects only membership; a null or non-Class entry still leaves params and
        // results unset.
        result.available = globalMethodList.containsKey(method)
        val methodClazz = globalMethodList[method] as? Class<*>
        if (methodClazz != null) {
            // A fresh method instance is created for each model query; an instantiation or cast
            // failure is not caught here and propagates to the caller.
            val paramModelClass = (methodClazz.newInstance() as XBridgeMethod).provideParamModel()
            if (paramModelClass != null) {
                result.params = (paramModelClass.newInstance() as com.bytedance.ies.xbridge.model.params.XBaseParamModel).provideParamList()
            }
            val resultModeClass = (methodClazz.newInstance() as XBridgeMethod).provideResultModel()
            if (resultModeClass != null) {
                result.results = (resultModeClass.newInstance() as com.bytedance.ies.xbridge.model.results.XBaseResultModel).provideResultList()
            }
        }
        block.a(result)
    }

    override fun release() {
    }

    private fun findMethodClass(method: String?): Class<*>? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(method), this, quickRedirect, false, 3178)
        if (proxyResult.isSupported) {
            return proxyResult.result as Class<*>?
        }
        // The creator class name is derived from the method name with the "xbridge2" tag and
        // resolved by reflection.
        val creatorClassName = com.bytedance.sdk.xbridge.cn.protocol.a_2.a(method, "xbridge2")
        return try {
            Class.forName(creatorClassName)
        } catch (ignored: Throwable) {
            LsLog.error("MethodFinder", "xbridge2 creator class load failed: $method")
            null
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
