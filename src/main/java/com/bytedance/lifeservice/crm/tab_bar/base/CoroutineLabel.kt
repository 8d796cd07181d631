package com.bytedance.lifeservice.crm.tab_bar.base

/**
 * The data a [ModuleWidget] is bound to, typed by what it carries.
 */
interface CoroutineLabel<T>
