/*
 * Supplies the IBulletPopupFragment implementation class through getFragmentClazz.
 */
package com.bytedance.ies.bullet.service.base;

public interface IPopupConfig {

    Class<? extends IBulletPopupFragment> getFragmentClazz();
}
