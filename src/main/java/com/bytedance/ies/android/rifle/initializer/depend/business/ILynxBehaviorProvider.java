/*
 * Builds a list of untyped behavior objects from the supplied ContextProviderFactory.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;

import java.util.List;

/**
 * 针对lynx中Text，ListView等等组件的扩展
 */
public interface ILynxBehaviorProvider {

    List<Object> createBehaviors(ContextProviderFactory contextProviderFactory);
}
