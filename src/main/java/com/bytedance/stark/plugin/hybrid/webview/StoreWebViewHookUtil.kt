/*
 * Creates the platform WebView provider early through reflection on the hidden
 * android.webkit.WebViewFactory class. hookWebView returns at once if the factory's static
 * provider field is already set. Otherwise it loads the provider class, builds a WebViewDelegate,
 * and creates the provider, either through a constructor taking the delegate (below API 26) or
 * through the static factory method named by the factory's constant (API 26 and up). It then
 * stores the provider in that static field. Below API 22 it does nothing, and any reflection
 * failure is only printed.
 */
package com.bytedance.stark.plugin.hybrid.webview

import android.os.Build
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

object StoreWebViewHookUtil {

    private const val providerInstanceField = "sProviderInstance"

    private const val webViewFactoryField = "CHROMIUM_WEBVIEW_FACTORY_METHOD"

    private const val webViewFactoryClass = "android.webkit.WebViewFactory"

    private const val webViewDelegateClass = "android.webkit.WebViewDelegate"

    private const val getProviderClassMethodName = "getProviderClass"

    /**
     * API 22 (Android 5.1); versions below it take the branch that returns without doing anything.
     */
    private const val android5 = Build.VERSION_CODES.LOLLIPOP_MR1

    private const val android8 = Build.VERSION_CODES.O

    fun hookWebView() {
        val sdkInt: Int = Build.VERSION.SDK_INT
        try {
            val factoryClass: Class<*> = Class.forName(webViewFactoryClass)
            val sProviderInstanceField: Field =
                factoryClass.getDeclaredField(providerInstanceField)
            sProviderInstanceField.isAccessible = true
            // Static field, so the receiver is null; a non-null value means the platform already
            // created its provider, and nothing is replaced.
            val sProviderInstance: Any? = sProviderInstanceField.get(null)
            if (sProviderInstance != null) {
                return
            }

            var staticFactory: Any? = null

            when {
                sdkInt > android5 -> {
                    val method: Method = factoryClass.getDeclaredMethod(getProviderClassMethodName)
                    method.isAccessible = true
                    // getProviderClass is static, so the receiver passed to invoke is ignored.
                    val providerClass: Class<*> = (method.invoke(factoryClass) as Class<*>)
                    val delegateClass: Class<*> = Class.forName(webViewDelegateClass)
                    val delegateConstructor: Constructor<*> = delegateClass.getDeclaredConstructor()
                    delegateConstructor.isAccessible = true
                    // Before API 26 the provider is built by its constructor that takes a
                    // WebViewDelegate.
                    if (sdkInt < android8) {
                        val providerConstructor = providerClass.getConstructor(delegateClass)
                        if (providerConstructor != null) {
                            providerConstructor.isAccessible = true
                            staticFactory =
                                providerConstructor.newInstance(delegateConstructor.newInstance())
                        }
                    } else {
                        // From API 26 the factory holds the factory method's name in a static
                        // String constant, and that method is called statically with a new
                        // delegate.
                        val staticFactoryMethod: Field =
                            factoryClass.getDeclaredField(webViewFactoryField)
                        staticFactoryMethod.isAccessible = true
                        val method = providerClass.getMethod(
                            staticFactoryMethod.get(null) as String,
                            delegateClass,
                        )
                        staticFactory =
                            method.invoke(null, delegateConstructor.newInstance())
                    }
                    if (staticFactory != null) {
                        // The field is static, so Field.set ignores the string passed as receiver;
                        // only a non-null factory is stored, and the field stays empty otherwise.
                        sProviderInstanceField.set(providerInstanceField, staticFactory)
                    }
                }
                // Same steps as the branch above, for exactly API 22.
                sdkInt == android5 -> {
                    val method: Method = factoryClass.getDeclaredMethod(getProviderClassMethodName)
                    method.isAccessible = true
                    val providerClass: Class<*> = (method.invoke(factoryClass) as Class<*>)
                    val delegateClass: Class<*> = Class.forName(webViewDelegateClass)
                    val delegateConstructor: Constructor<*> = delegateClass.getDeclaredConstructor()
                    delegateConstructor.isAccessible = true
                    if (sdkInt < android8) {
                        val providerConstructor = providerClass.getConstructor(delegateClass)
                        if (providerConstructor != null) {
                            providerConstructor.isAccessible = true
                            staticFactory = providerConstructor.newInstance(delegateConstructor.newInstance())
                        }
                    } else {
                        val staticFactoryMethod: Field = factoryClass.getDeclaredField(webViewFactoryField)
                        staticFactoryMethod.isAccessible = true
                        val method = providerClass.getMethod(staticFactoryMethod.get(null) as String, delegateClass)
                        staticFactory = method.invoke(null, delegateConstructor.newInstance())
                    }
                    if (staticFactory != null) {
                        sProviderInstanceField.set(providerInstanceField, staticFactory)
                    }
                }
                else -> {
                    return
                }
            }

        } catch (e: Throwable) {
            // Catching Throwable means missing hidden members or changed signatures only print a
            // stack trace and never reach the caller.
            e.printStackTrace()
        }
    }
}
