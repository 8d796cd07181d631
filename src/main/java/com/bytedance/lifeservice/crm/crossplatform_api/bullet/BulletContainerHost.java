package com.bytedance.lifeservice.crm.crossplatform_api.bullet;

import android.view.View;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;

/**
 * Host of a Bullet container, giving its own view, the kit view and a reload.
 */
public interface BulletContainerHost {
    /**
     * 返回容器自己的view
     *
     * @return View
     */
    View getView();

    /**
     * The page went to the background (its tab was hidden).
     */
    void onEnterBackground();

    /**
     * Bullet容器类型view
     *
     * @return BulletContainerView
     */
    BulletContainerView getKitContainer();

    /**
     * Bullet容器类型view reload
     */
    void reload();
}
