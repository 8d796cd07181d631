package com.bytedance.ies.bullet.service.base;

import android.view.View;

/** The view a kit made for one page (a WebView for the web kit). */
public interface IKitViewService {
    View realView();
}
