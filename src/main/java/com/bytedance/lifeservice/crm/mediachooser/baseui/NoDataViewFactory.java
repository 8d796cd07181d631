/*
 * Holds only the ImgType enum, which lists the empty-state kinds, such as no network or not found.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class NoDataViewFactory {

    public static enum ImgType {
        NOT_NETWORK, NOT_ARTICLE, DELETE_ARTICLE, NOT_FAVORITE, NOT_BLACKLIST, NOT_LOCATION, NOT_FOUND, NO_CONTACT;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
